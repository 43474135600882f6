/*
 * Drives the app's start path under Robolectric: restoring saved state when the process starts,
 * the splash screen choosing between the guide pages and the main screen, tab switching and the
 * back key on the main screen, and the storage-permission flow after a denial. The preference file
 * is written before the lazily created application is first fetched, so the application finds it
 * when it starts. The guide test depends on the order of its own steps: the guide is finished
 * before the splash is built a second time, and that second splash goes straight to the main
 * screen.
 */
package com.taltelin.smcqdybfq

import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.TextView
import app.media.mapping.MediaCache
import app.media.mapping.NoteStore
import app.media.mapping.PasswordHolder
import app.permission.PermissionHelper
import com.taltelin.smcqdybfq.dialog.PermissionCheckDialog
import com.taltelin.smcqdybfq.ui.HomeSplashActivity
import com.taltelin.smcqdybfq.ui.LeadActivity
import com.taltelin.smcqdybfq.ui.MainActivity
import com.taltelin.smcqdybfq.ui.fragment.Fragment2
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools
import com.taltelin.smcqdybfq.ui.home.HomeHuaweiFragment
import com.taltelin.smcqdybfq.ui.mine.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * With lazy loading on, the application object is only created on first request, which is what
 * gives savedPrefs a chance to put the file in place before start-up.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartPathTest : AppTest() {

    /** Writes the app's preference file as a previous run left it, before the process starts. */
    private fun savedPrefs(vararg entries: String) {
        // Creating a throwaway child "t" is only a way to reach the temp root; the package's data
        // directory and its shared_prefs folder are laid out beneath that root.
        val dir = File(RuntimeEnvironment.getTempDirectory().create("t").parent.toFile(), "com.taltelin.smcqdybfq-dataDir/shared_prefs")
        dir.mkdirs()
        // Entries are pasted in as raw XML lines, so any quotes inside a value must already be
        // escaped, as the JSON values in the tests are with &quot;.
        File(dir, "JUZHEN_Account_DATA.xml").writeText("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n${entries.joinToString("\n")}\n</map>\n")
    }

    @Test
    fun processStartRestoresSavedState() {
        // Three saved entries: a password, a one-item video list and a one-item note list, each
        // list held as JSON inside a string value.
        savedPrefs(
            "<string name=\"appPassword\">1234</string>",
            "<string name=\"videoList\">[{&quot;videoPath&quot;:&quot;/v/a.mp4&quot;}]</string>",
            "<string name=\"noteList\">[{&quot;title&quot;:&quot;t&quot;,&quot;content&quot;:&quot;c&quot;}]</string>",
        )
        // This first access creates the application, so its start-up reads the file; the holders
        // are then checked without any screen being opened.
        RuntimeEnvironment.getApplication()
        assertEquals("1234", PasswordHolder.password)
        assertEquals("/v/a.mp4", MediaCache.videoItems.single().videoPath)
        assertEquals("t", NoteStore.notes.single().title)
    }

    @Test
    fun firstRunOpensGuideThenMainAndLaterRunsGoStraightToMain() {
        // On a fresh run the splash starts the guide at once and finishes itself.
        val splash = Robolectric.buildActivity(HomeSplashActivity::class.java).setup().get()
        assertEquals(LeadActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        val lead = Robolectric.buildActivity(LeadActivity::class.java).setup().get()
        val pager = lead.viewPager!!
        // button() steps the main looper 60 times in 20 ms slices, about 1.2 s in all, calling
        // computeScroll each time so a smooth scroll started by the previous click reaches its
        // page; it then takes the page whose left edge equals scrollX, which is the page in view,
        // and returns that page's second child as the button.
        fun button(): TextView {
            repeat(60) { // frames: the pager scrolls as it is drawn
                ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
                pager.computeScroll()
            }
            val page = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX } as FrameLayout
            return page.getChildAt(1) as TextView
        }
        assertEquals("下一步", button().text)
        // Two clicks from page 0 reach page 2, the last page, where the button label changes.
        button().performClick()
        button().performClick()
        assertEquals(2, pager.currentItem)
        assertEquals("马上体验", button().text)
        button().performClick()
        // The last page's button opens the main screen; the splash built afterwards shows that
        // finishing the guide is remembered.
        assertEquals(MainActivity::class.java.name, shadowOf(lead).nextStartedActivity.component!!.className)

        val again = Robolectric.buildActivity(HomeSplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun tabsShowTheirFragmentsAndBackReturnsHomeThenAsksToPressAgain() {
        // Idling after setup lets the first fragment attach before it is checked.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(main.currentFragment is HomeHuaweiFragment)
        // mapOf keeps insertion order, so the tabs are visited in the order written.
        val tabs = mapOf("铃声" to Fragment2::class.java, "工具" to FragmentTools::class.java, "我的" to MineFragment::class.java)
        for ((label, type) in tabs) {
            // Each tab click happens 600 ms of looper time after the previous one.
            ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
            main.window.decorView.findViewWithText(label).performClick()
            ShadowLooper.idleMainLooper()
            assertTrue("$label -> ${main.currentFragment}", type.isInstance(main.currentFragment))
            assertTrue(main.currentFragment!!.isVisible)
        }
        // The first back press, made from the last tab visited, is consumed and returns to the
        // home fragment instead of leaving.
        assertTrue(main.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        ShadowLooper.idleMainLooper()
        assertTrue(main.currentFragment is HomeHuaweiFragment)
        // A second back press on the home fragment is also consumed and only shows a toast.
        assertTrue(main.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals("再点一次退出应用", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aStorageDenialIsKeptAndTheNextAskSendsToSettings() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The refresh control lives in the home list's single row, so the test waits until that
        // row exists before looking it up.
        val list = (main.currentFragment as HomeHuaweiFragment).binding.recyclerView
        DeviceMedia.waitUntil { list.childCount == 1 }
        val refresh = list.requireViewById<android.view.View>(R.id.router_refresh)
        refresh.performClick()
        ShadowLooper.idleMainLooper()
        // The first refresh click shows a rationale dialog rather than asking straight away.
        assertTrue(PermissionHelper.rationaleDialog!!.dialog!!.isShowing)
        DeviceMedia.answerPermissions(main, false)
        // Comparing with != true accepts both a dismissed dialog and one that has been cleared to
        // null.
        assertTrue(PermissionHelper.rationaleDialog!!.dialog?.isShowing != true)
        // After a denial, the second click shows the check dialog instead of asking again, and its
        // confirm button opens the app's details page in system settings.
        refresh.performClick()
        ShadowLooper.idleMainLooper()
        val check = main.supportFragmentManager.findFragmentByTag("PermissionCheckDialog") as PermissionCheckDialog
        check.requireView().requireViewById<android.view.View>(R.id.tvCheckConfirm).performClick()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }
}

/**
 * Collects every view whose text contains the given label and returns the first one that is shown,
 * so hidden copies of a label are skipped; it throws NoSuchElementException if none is shown.
 */
private fun android.view.View.findViewWithText(text: String): android.view.View {
    val found = ArrayList<android.view.View>()
    findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
    return found.first { it.isShown }
}
