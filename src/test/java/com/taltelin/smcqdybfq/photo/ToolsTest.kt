/*
 * Checks that each tool on the main screen's tools tab opens the picker in the right mode and
 * starts the matching screen with the picked uri. Checks also that SuccessDialog runs its dismiss
 * callback once per close, whether it is closed by its button or cancelled. All taps go through
 * one MainActivity host, so the started intents are read from that host in the order the taps
 * produce them.
 */
package com.taltelin.smcqdybfq.photo

import com.taltelin.smcqdybfq.AppTest
import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.config.SelectorProviders
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.dialog.SuccessDialog
import com.taltelin.smcqdybfq.ui.ChangtuActivity
import com.taltelin.smcqdybfq.ui.PhotoDiyActivity
import com.taltelin.smcqdybfq.ui.PhotoEditActivity
import com.taltelin.smcqdybfq.ui.PhotocopyActivity
import com.taltelin.smcqdybfq.ui.PicEditActivity
import com.taltelin.smcqdybfq.ui.TypeChangeActivity
import com.taltelin.smcqdybfq.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolsTest : AppTest() {
    private val app = PhotoTestSupport.phone()
    /**
     * Built once per test instance; JUnit creates a new instance for every test, so each test gets
     * its own host.
     */
    private val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * nextStartedActivity consumes the intent, so each call returns the next activity started.
     */
    private fun started(): Intent = shadowOf(host).nextStartedActivity

    @Test
    fun eachToolOpensItsScreenWithThePickedImage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        val first = PhotoTestSupport.stored("a.png", PhotoTestSupport.QUADRANTS).toString()
        val second = PhotoTestSupport.stored("b.png", PhotoTestSupport.LEFT_RIGHT).toString()
        host.mViewDataBinding.tvTools.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tools = host.fragmentTools!!
        fun tap(id: Int) {
            // The taps follow each other closely, and without clearing the guard each later tap
            // could be ignored as a double tap.
            PhotoTestSupport.freshPicker()
            tools.requireView().findViewById<View>(id)!!.performClick()
        }

        // Single-image tools: each opens a single-choice picker and passes the picked uri as
        // imgPath; which of the two pictures the picker lists first is not assumed.
        for ((id, screen) in listOf(R.id.tool_one to PicEditActivity::class.java, R.id.tool_two to PhotoEditActivity::class.java,
            R.id.tool_four to TypeChangeActivity::class.java)) {
            tap(id)
            assertEquals(SelectModeConfig.SINGLE, SelectorProviders.getInstance().selectorConfig.selectionMode)
            PhotoTestSupport.pickInPicker(host, 1)
            val intent = started()
            assertEquals(screen.name, intent.component!!.className)
            assertTrue(intent.getStringExtra("imgPath") in listOf(first, second))
        }

        // Tools three and six start their screens directly, without a picker.
        tap(R.id.tool_three)
        assertEquals(ChangtuActivity::class.java.name, started().component!!.className)
        tap(R.id.tool_six)
        assertEquals(PhotocopyActivity::class.java.name, started().component!!.className)

        // Tool five allows up to five pictures and sends the picked uris as the string list
        // imgPathList.
        tap(R.id.tool_five)
        assertEquals(5, SelectorProviders.getInstance().selectorConfig.maxSelectNum)
        PhotoTestSupport.pickInPicker(host, 2)
        val diy = started()
        assertEquals(PhotoDiyActivity::class.java.name, diy.component!!.className)
        assertEquals(setOf(first, second), diy.getStringArrayListExtra("imgPathList")!!.toSet())
    }

    @Test
    fun successDialogRunsItsCallbackOncePerClose() {
        var calls = 0
        val dialog = SuccessDialog().apply { dismissCallback = { calls++ } }
        dialog.show(host.supportFragmentManager, null)
        PhotoTestSupport.closeSuccessDialog(host)
        assertEquals(1, calls)

        // The same dialog shown again and cancelled instead of pressed must count a second call,
        // not two.
        dialog.show(host.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        dialog.dialog!!.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, calls)
    }
}
