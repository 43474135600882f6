package com.taltelin.smcqdybfq.ui

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.media.mapping.MusicPlaylistProvider
import app.media.mapping.SharedTextHolder
import com.taltelin.smcqdybfq.MyApplication
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.ui.fragment.Fragment3
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
class SetPasswordActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freshProcess() {
        SharedTextHolder.sharedText = ""
    }

    @After
    fun releaseApp() {
        MyApplication.instance = null
    }

    @Test
    fun setTwiceIsSavedAndReadBackAfterRestart() {
        val screen = open(Intent(app, SetPasswordActivity::class.java).putExtra("isSetPass", true))
        assertEquals("设置手势密码", screen.mViewDataBinding.tv1.text.toString())
        draw(screen, 0, 1, 2)
        assertEquals("至少4个点", ShadowToast.getTextOfLatestToast())
        draw(screen, 0, 1, 2, 5)
        assertEquals("再次确认绘制图案密码", screen.mViewDataBinding.tv1.text.toString())
        draw(screen, 0, 1, 2, 4)
        assertEquals("输入错误", ShadowToast.getTextOfLatestToast())
        draw(screen, 0, 1, 2, 5)
        assertEquals("您的密码已绘制完成~", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        restart()
        assertEquals("0125", SharedTextHolder.sharedText)
    }

    @Test
    fun wrongPatternShowsErrorRightOneRunsTheRowAction() {
        SharedTextHolder.sharedText = "0125"
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val hub = Fragment3()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, hub).commitNow()
        hub.mViewDataBinding.linearThird.performClick()
        val screen = open(shadowOf(host).nextStartedActivity)
        assertEquals("请验证正确的手势密码", screen.mViewDataBinding.tv1.text.toString())
        draw(screen, 3, 4, 5, 8)
        assertEquals("输入错误", ShadowToast.getTextOfLatestToast())
        val dot = screen.mViewDataBinding.lockView.getChildAt(3) as ImageView
        assertEquals(R.mipmap.icon_spot_h, shadowOf(dot.drawable).createdFromResId)
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        draw(screen, 0, 1, 2, 5)
        assertTrue(screen.isFinishing)
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(CollectMediaActivity::class.java.name, opened.component!!.className)
        assertEquals(false, opened.getBooleanExtra("isOnlyVideo", true))
        assertEquals(false, opened.getBooleanExtra("isOnlyImage", true))
    }

    @Test
    fun rowsAskForAPasswordFirstThenChangeItOrOpenTheirLists() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val hub = Fragment3()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, hub).commitNow()
        val rows = listOf(hub.mViewDataBinding.linearFirst, hub.mViewDataBinding.linearSecond, hub.mViewDataBinding.linearThird)
        for (row in rows) {
            row.performClick()
            assertTrue(shadowOf(host).nextStartedActivity.getBooleanExtra("isSetPass", false))
        }
        SharedTextHolder.sharedText = "0125"
        val opened = rows.map { row ->
            row.performClick()
            assertEquals(false, shadowOf(host).nextStartedActivity.getBooleanExtra("isSetPass", true))
            SetPasswordActivity.pendingCallback!!.invoke()
            shadowOf(host).nextStartedActivity
        }
        assertEquals(SetPasswordActivity::class.java.name, opened[0].component!!.className)
        assertTrue(opened[0].getBooleanExtra("isSetPass", false))
        val modes = opened.drop(1).map { it.getBooleanExtra("isOnlyImage", false) to it.getBooleanExtra("isOnlyVideo", false) }
        assertEquals(listOf(false to true, false to false), modes)
    }

    @Test
    fun changeChecksTheOldPatternThenSavesTheNewOne() {
        SharedTextHolder.sharedText = "0125"
        val screen = open(Intent(app, SetPasswordActivity::class.java).putExtra("isSetPass", true))
        assertEquals("请验证正确的手势密码", screen.mViewDataBinding.tv1.text.toString())
        draw(screen, 0, 1, 2, 5)
        assertEquals("设置手势密码", screen.mViewDataBinding.tv1.text.toString())
        draw(screen, 6, 7, 8, 5)
        draw(screen, 6, 7, 8, 5)
        assertTrue(screen.isFinishing)
        assertEquals("6785", MusicPlaylistProvider.get(app, "appPassword", ""))
    }

    private fun open(intent: Intent): SetPasswordActivity {
        val screen = Robolectric.buildActivity(SetPasswordActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return screen
    }

    /** Drags a finger over the given dots, as a user draws a pattern. */
    private fun draw(screen: SetPasswordActivity, vararg dots: Int) {
        val view = screen.mViewDataBinding.lockView
        val time = SystemClock.uptimeMillis()
        dots.forEachIndexed { i, dot ->
            val p = view.points[dot]
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, p.x.toFloat(), p.y.toFloat(), 0))
        }
        val last = view.points[dots.last()]
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, last.x.toFloat(), last.y.toFloat(), 0))
    }

    /** What a new process does: the in-memory state is gone and the application loads it again. */
    private fun restart() {
        SharedTextHolder.sharedText = ""
        MyApplication.instance = null
        (app as MyApplication).onCreate()
    }
}
