/*
 * Tests the gesture password screen with Robolectric. It covers first-time setting with a
 * confirming draw, verifying before a guarded private-space row action, and changing an existing
 * pattern. Patterns are drawn with Pattern. The results are read from toasts, the prompt in tv1,
 * the saved appPassword preference and the intents started from the host. The stored password is
 * the drawn dot indices joined as digits, so dots 0, 1, 2, 5 save "0125". Tests set
 * PasswordHolder.password directly to act as if a pattern was already saved.
 */
package com.taltelin.smcqdybfq.ui

import android.content.Intent
import android.widget.ImageView
import app.media.mapping.PreferenceStore
import app.media.mapping.PasswordHolder
import com.taltelin.smcqdybfq.AppTest
import com.taltelin.smcqdybfq.MainTabs
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.ui.fragment.Fragment3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The gesture password: set, checked, changed, and the private-space rows behind it. */
@RunWith(RobolectricTestRunner::class)
class SetPasswordActivityTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    /** The main screen showing the private-space hub, as the flavour that has the tab shows it. */
    private fun hub(): Pair<MainActivity, Fragment3> {
        // MainTabs.show puts the given hub fragment into the main activity. Idling the looper lets
        // the pending main-looper work run before any row is clicked.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val hub = Fragment3()
        MainTabs.show(main, hub)
        ShadowLooper.idleMainLooper()
        return main to hub
    }

    @Test
    fun setTwiceIsSavedAndReadBackAfterRestart() {
        val screen = Pattern.open(Intent(app, SetPasswordActivity::class.java).putExtra("isSetPass", true))
        assertEquals("设置手势密码", screen.mViewDataBinding.tv1.text.toString())
        // Three dots are too few: they give the minimum-length toast and do not move on to
        // confirmation.
        Pattern.draw(screen, 0, 1, 2)
        assertEquals("至少4个点", ShadowToast.getTextOfLatestToast())
        Pattern.draw(screen, 0, 1, 2, 5)
        assertEquals("再次确认绘制图案密码", screen.mViewDataBinding.tv1.text.toString())
        // A different fourth dot, 4 instead of 5, fails the confirming draw.
        Pattern.draw(screen, 0, 1, 2, 4)
        assertEquals("输入错误", ShadowToast.getTextOfLatestToast())
        // Repeating the first valid pattern saves it and finishes the screen.
        Pattern.draw(screen, 0, 1, 2, 5)
        assertEquals("您的密码已绘制完成~", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        // what the application reads back when the process starts again
        assertEquals("0125", PreferenceStore.get(app, "appPassword", ""))
    }

    @Test
    fun wrongPatternShowsErrorRightOneRunsTheRowAction() {
        // Acts as a saved pattern, so the row asks for verification rather than for setting one.
        PasswordHolder.password = "0125"
        val (host, hub) = hub()
        hub.mViewDataBinding.linearThird.performClick()
        val screen = Pattern.open(shadowOf(host).nextStartedActivity)
        assertEquals("请验证正确的手势密码", screen.mViewDataBinding.tv1.text.toString())
        // Dots 3, 4, 5, 8 would read "3458", not "0125", so the pattern is rejected.
        Pattern.draw(screen, 3, 4, 5, 8)
        assertEquals("输入错误", ShadowToast.getTextOfLatestToast())
        val dot = screen.mViewDataBinding.lockView.getChildAt(3) as ImageView
        // The first drawn dot is switched to the error drawable icon_spot_h.
        assertEquals(R.mipmap.icon_spot_h, shadowOf(dot.drawable).createdFromResId)
        // Advances the main looper 600 ms so tasks posted that far ahead run before the next draw.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        Pattern.draw(screen, 0, 1, 2, 5)
        assertTrue(screen.isFinishing)
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(CollectMediaActivity::class.java.name, opened.component!!.className)
        // Both defaults are true, so reading false proves each extra was set to false rather than
        // left out.
        assertEquals(false, opened.getBooleanExtra("isOnlyVideo", true))
        assertEquals(false, opened.getBooleanExtra("isOnlyImage", true))
    }

    @Test
    fun rowsAskForAPasswordFirstThenChangeItOrOpenTheirLists() {
        val (host, hub) = hub()
        val rows = listOf(hub.mViewDataBinding.linearFirst, hub.mViewDataBinding.linearSecond, hub.mViewDataBinding.linearThird)
        // With no password yet, every row first opens the screen in set mode.
        for (row in rows) {
            row.performClick()
            assertTrue(shadowOf(host).nextStartedActivity.getBooleanExtra("isSetPass", false))
        }
        PasswordHolder.password = "0125"
        // the third row, drawn right, is the test above
        val opened = rows.take(2).map { row ->
            row.performClick()
            val lock = shadowOf(host).nextStartedActivity
            assertEquals(false, lock.getBooleanExtra("isSetPass", true))
            // After the correct pattern, that row's guarded action starts and is read from the
            // host's started activities.
            Pattern.draw(Pattern.open(lock), 0, 1, 2, 5)
            shadowOf(host).nextStartedActivity
        }
        assertEquals(SetPasswordActivity::class.java.name, opened[0].component!!.className)
        assertTrue(opened[0].getBooleanExtra("isSetPass", false))
        assertEquals(CollectMediaActivity::class.java.name, opened[1].component!!.className)
        // The second row opens the list with isOnlyImage false and isOnlyVideo true; each default
        // is the opposite value, so both extras must really be set.
        assertEquals(false to true, opened[1].getBooleanExtra("isOnlyImage", false) to opened[1].getBooleanExtra("isOnlyVideo", false))
    }

    @Test
    fun changeChecksTheOldPatternThenSavesTheNewOne() {
        PasswordHolder.password = "0125"
        // isSetPass is true but a password exists, so the screen first asks for the old pattern.
        val screen = Pattern.open(Intent(app, SetPasswordActivity::class.java).putExtra("isSetPass", true))
        assertEquals("请验证正确的手势密码", screen.mViewDataBinding.tv1.text.toString())
        Pattern.draw(screen, 0, 1, 2, 5)
        assertEquals("设置手势密码", screen.mViewDataBinding.tv1.text.toString())
        // The new pattern is drawn twice, once to set it and once to confirm it, and it replaces
        // "0125" with "6785".
        Pattern.draw(screen, 6, 7, 8, 5)
        Pattern.draw(screen, 6, 7, 8, 5)
        assertTrue(screen.isFinishing)
        assertEquals("6785", PreferenceStore.get(app, "appPassword", ""))
    }

}
