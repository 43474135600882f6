/*
 * Tests the video list that MainActivity shows as its first fragment. It covers ordering with
 * durations, the permission request from the refresh child, and rename and delete through each
 * row's popup menu. Setup seeds two videos in different folders. open decides whether permissions
 * are granted before the activity is built, then waits for either the rows or the lone
 * no-permission child. Rows are read as (txt, router_time) pairs from the RecyclerView's children.
 */
package com.taltelin.smcqdybfq.ui.home

import com.taltelin.smcqdybfq.AppTest
import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.os.Looper
import com.taltelin.smcqdybfq.DeviceMedia
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.MainActivity
import com.taltelin.smcqdybfq.ui.VideoPlayFullActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeHuaweiFragmentTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var older: File
    private lateinit var newer: File
    private lateinit var main: MainActivity
    private lateinit var fragment: HomeHuaweiFragment

    @Before
    fun setUp() {
        DeviceMedia.register()
        // The timestamps order the list: newer.mp4 has the larger one and is expected first.
        // Durations 2 and 3 show as "0:2" and "0:3".
        older = DeviceMedia.video("Movies", "older.mp4", 2, 1_600_000_000_000)
        newer = DeviceMedia.video("DCIM/Camera", "newer.mp4", 3, 1_700_000_000_000)
    }

    private fun open(granted: Boolean) {
        if (granted) grant()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // currentFragment is cast directly, so MainActivity must start on this fragment.
        fragment = main.currentFragment as HomeHuaweiFragment
        // Without permission, exactly one child, the one holding the refresh button, is expected;
        // with permission, at least one named row.
        DeviceMedia.waitUntil { if (granted) shown().isNotEmpty() else fragment.binding.recyclerView.childCount == 1 }
    }

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** The shown rows as (name, duration). */
    private fun shown(): List<Pair<String, String>> {
        val list = fragment.binding.recyclerView
        // mapNotNull skips children that lack a txt view, so only video rows are read.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.txt) }
            .map { it.text.toString() to (it.parent as View).requireViewById<TextView>(R.id.router_time).text.toString() }
    }

    private fun menu(row: Int, item: Int) {
        val list = fragment.binding.recyclerView
        // Child 0 is not a video row, so row r is child r+1.
        list.getChildAt(row + 1).requireViewById<View>(R.id.router_more).performClick()
        shadowOf(app).latestPopupWindow.contentView.requireViewById<View>(item).performClick()
    }

    @Test
    fun listsThePhonesVideosNewestFirstWithTheirDurations() {
        open(granted = true)
        assertEquals(listOf("newer.mp4" to "0:3", "older.mp4" to "0:2"), shown())
    }

    @Test
    fun withoutPermissionTheRefreshButtonAsksAndTheGrantFillsTheList() {
        open(granted = false)
        // The refresh view is looked up inside the list, so it is shown there in place of the
        // rows.
        val refresh = fragment.binding.recyclerView.requireViewById<View>(R.id.router_refresh)
        assertTrue(refresh.isShown)
        refresh.performClick()
        val request = shadowOf(main).lastRequestedPermission
        // The request uses code 300 and includes write access.
        assertEquals(300, request.requestCode)
        assertTrue(Manifest.permission.WRITE_EXTERNAL_STORAGE in request.requestedPermissions)
        shadowOf(Looper.getMainLooper()).idle()
        // Answering the recorded request as granted must start a load that fills both rows.
        DeviceMedia.answerPermissions(main, true)
        DeviceMedia.waitUntil { shown().size == 2 }
    }

    @Test
    fun renamesAVideoOnStorageAndInItsRow() {
        open(granted = true)
        menu(0, R.id.router_rename)
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.requireViewById<EditText>(R.id.et_input)
        // The dialog opens prefilled with the current file name.
        assertEquals("newer.mp4", input.text.toString())
        input.setText("holiday.mp4")
        dialog.requireViewById<View>(R.id.sure_btn).performClick()
        // The file is renamed on storage within the same folder, and the row follows once the list
        // reloads.
        assertFalse(newer.exists())
        assertTrue(File(newer.parentFile, "holiday.mp4").exists())
        DeviceMedia.waitUntil { shown().first().first == "holiday.mp4" }
    }

    @Test
    fun anEmptyNameIsRefusedWithAToast() {
        open(granted = true)
        menu(0, R.id.router_rename)
        val dialog = ShadowDialog.getLatestDialog()
        // An empty name shows exactly one toast and leaves the file as it was.
        dialog.requireViewById<EditText>(R.id.et_input).setText("")
        dialog.requireViewById<View>(R.id.sure_btn).performClick()
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(newer.exists())
    }

    @Test
    fun deletesAVideoAfterConfirmingAndPlaysTheRowTappedThen() {
        // A third video with a timestamp between the other two lands in the middle row.
        DeviceMedia.video("Movies", "middle.mp4", 1, 1_650_000_000_000)
        open(granted = true)
        DeviceMedia.waitUntil { shown().size == 3 }
        // Row 0 is newer.mp4, the newest.
        menu(0, R.id.router_delete)
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.sure_btn).performClick()
        assertFalse(newer.exists())
        DeviceMedia.waitUntil { shown() == listOf("middle.mp4" to "0:1", "older.mp4" to "0:2") }
        // each row left plays its own video, the last one too
        for ((row, name) in listOf(1 to "middle.mp4", 2 to "older.mp4")) {
            // Children 1 and 2 are rows 0 and 1. After the deletion shifted positions, the pos
            // extra must still point at each row's own video.
            fragment.binding.recyclerView.getChildAt(row).requireViewById<View>(R.id.root).performClick()
            val play = shadowOf(main).nextStartedActivity
            assertEquals(VideoPlayFullActivity::class.java.name, play.component!!.className)
            val videos = play.getParcelableArrayListExtra<VideoItem>("videoList")!!
            assertEquals(name, videos[play.getIntExtra("pos", -1)].videoName)
        }
    }
}
