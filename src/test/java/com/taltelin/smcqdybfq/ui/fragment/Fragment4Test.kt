/*
 * Tests the notes tab shown in MainActivity. It covers writing a note through the add dialog, the
 * checks on empty fields, reading and deleting a note, and locking a note behind the gesture
 * password. The visible list is read through the adapter's getViewByPosition. What was persisted
 * is read back by parsing the noteList preference with Gson, so each test checks both the screen
 * and the stored JSON. Setup clears NoteStore.notes and the password so no test inherits notes or
 * a pattern.
 */
package com.taltelin.smcqdybfq.ui.fragment

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.media.mapping.PreferenceStore
import app.media.mapping.NoteListTypeToken
import app.media.mapping.NoteStore
import app.media.mapping.PasswordHolder
import com.google.gson.Gson
import com.taltelin.smcqdybfq.AppTest
import com.taltelin.smcqdybfq.MainTabs
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.bean.NoteItem
import com.taltelin.smcqdybfq.ui.MainActivity
import com.taltelin.smcqdybfq.ui.Pattern
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class Fragment4Test : AppTest() {
    private lateinit var activity: MainActivity
    private lateinit var notes: Fragment4

    @Before
    fun showNotes() {
        NoteStore.notes = mutableListOf()
        PasswordHolder.password = ""
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        notes = Fragment4()
        MainTabs.show(activity, notes)
        // Idles so the fragment is attached and its list is bound before a test clicks anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun cell(position: Int, id: Int): View {
        // Idles first so changes made by the last click are laid out. If the position is not
        // bound, the !! fails the test.
        shadowOf(Looper.getMainLooper()).idle()
        return notes.adapter!!.getViewByPosition(position, id)!!
    }

    private fun write(title: String, content: String) {
        // The imageView click opens the add dialog. The helper fills the title and content, then
        // clicks confirm whatever the outcome.
        notes.mViewDataBinding.imageView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.requireViewById<EditText>(R.id.etTitle).setText(title)
        dialog.requireViewById<EditText>(R.id.etContent).setText(content)
        dialog.requireViewById<View>(R.id.tvConfirm).performClick()
    }

    private fun savedNotes(): List<NoteItem> =
        Gson().fromJson(PreferenceStore.get(activity, "noteList", "") as String, NoteListTypeToken().type)

    @Test
    fun writtenNoteIsListedAndSaved() {
        write("", "正文")
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        write("购物", "")
        assertEquals("请输入正文", ShadowToast.getTextOfLatestToast())
        write("购物", "牛奶和面包")
        // The new note is at adapter position 2. Position 1 holds the add cell, whose iv_add stays
        // visible.
        assertEquals("购物", (cell(2, R.id.tv_title) as TextView).text)
        assertEquals("牛奶和面包", (cell(2, R.id.tv_content) as TextView).text)
        assertEquals(View.VISIBLE, cell(1, R.id.iv_add).visibility)
        assertEquals(listOf("购物" to "牛奶和面包"), savedNotes().map { it.title to it.content })
    }

    @Test
    fun anEmptyFieldKeepsTheDialogAndWhatWasTyped() {
        // An empty title keeps the dialog open with the typed content intact, so fixing only the
        // title and confirming again saves the note.
        write("", "牛奶和面包")
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("牛奶和面包", dialog.requireViewById<EditText>(R.id.etContent).text.toString())
        dialog.requireViewById<EditText>(R.id.etTitle).setText("购物")
        dialog.requireViewById<View>(R.id.tvConfirm).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("购物" to "牛奶和面包"), savedNotes().map { it.title to it.content })
    }

    @Test
    fun noteIsReadThenDeletedAfterConfirm() {
        write("购物", "牛奶和面包")
        // Tapping the note body shows it in a read dialog. Its delete button opens a confirm
        // dialog first.
        cell(2, R.id.content_layout).performClick()
        val note = ShadowDialog.getLatestDialog()
        assertEquals("牛奶和面包", note.requireViewById<TextView>(R.id.tvContent).text)
        note.requireViewById<View>(R.id.tvDelete).performClick()
        val confirm = ShadowDialog.getLatestDialog() as Dialog
        assertEquals("确定删除笔记？", confirm.requireViewById<TextView>(R.id.tv_content).text)
        confirm.requireViewById<View>(R.id.sure_btn).performClick()
        assertTrue(NoteStore.notes.isEmpty())
        assertTrue(savedNotes().isEmpty())
        // Only the two fixed cells that come before the notes remain.
        assertEquals(2, notes.adapter!!.itemCount)
    }

    @Test
    fun lockNeedsPasswordThenMasksAndUnlocksAfterCheck() {
        write("日记", "今天很开心")
        val started = shadowOf(activity.application)
        // With no password, the lock button only asks to set one.
        cell(2, R.id.lock_btn).performClick()
        assertTrue(started.nextStartedActivity.getBooleanExtra("isSetPass", false))

        PasswordHolder.password = "0124"
        // With a password set, locking needs no pattern. The content is replaced by
        // NoteStore.strLock and isLock is saved.
        cell(2, R.id.lock_btn).performClick()
        assertEquals(NoteStore.strLock, (cell(2, R.id.tv_content) as TextView).text)
        assertTrue(savedNotes().single().isLock)

        // Tapping a locked note's button opens the verify screen, and the note stays locked until
        // the pattern is drawn.
        cell(2, R.id.lock_btn).performClick()
        val lock = started.nextStartedActivity
        assertFalse(lock.getBooleanExtra("isSetPass", true))
        assertTrue(savedNotes().single().isLock)
        // Dots 0, 1, 2, 4 match "0124", so the content comes back and isLock is saved as false.
        Pattern.draw(Pattern.open(lock), 0, 1, 2, 4)
        assertEquals("今天很开心", (cell(2, R.id.tv_content) as TextView).text)
        assertFalse(savedNotes().single().isLock)
    }
}
