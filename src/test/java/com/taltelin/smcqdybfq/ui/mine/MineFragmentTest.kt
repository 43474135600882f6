/*
 * Robolectric tests of the mine screen and the suggestion screen. showMine builds MainActivity,
 * clicks its mine tab and drains the main looper, then returns the activity with its attached
 * fragment. Each test clicks a row and checks either the next intent recorded by the activity's
 * shadow or the latest toast. The customer-service number reaches the screen through the system
 * property "hhadsdk.telNumber", which the ad-SDK stub returns as the server value, so a test sets
 * it before showMine builds the screen.
 */
package com.taltelin.smcqdybfq.ui.mine

import com.taltelin.smcqdybfq.AppTest
import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import com.taltelin.smcqdybfq.ui.MainActivity
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.ui.WebViewActivity
import com.taltelin.smcqdybfq.ui.sdkInfo.SecretSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest : AppTest() {

    @After
    fun clearServerValue() {
        // The property is JVM-wide, so without clearing it a number set by
        // phoneRowCopiesTheServerNumber would make phoneRowHiddenWithoutServerNumber find a
        // visible row.
        System.clearProperty("hhadsdk.telNumber")
    }

    private fun showMine(): Pair<MainActivity, MineFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mViewDataBinding.tvMine.performClick()
        // Runs whatever the tab click posted to the main looper before mineFragment is read; if
        // the fragment is still null, the !! throws.
        ShadowLooper.idleMainLooper()
        return main to main.mineFragment!!
    }

    @Test
    fun rowsOpenTheirScreens() {
        val (activity, mine) = showMine()
        val rows = mine.mViewDataBinding
        // nextStartedActivity hands back recorded intents one at a time in start order, so each
        // click's intent is read straight after that click.
        val started = shadowOf(activity)
        rows.suggestionLayout.performClick()
        assertEquals(SuggestionActivity::class.java.name, started.nextStartedActivity.component!!.className)
        rows.aboutUsLayout.performClick()
        started.nextStartedActivity.let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            // The default of -1 tells a missing extra apart from type 0; the order row below
            // expects type 1 from the same screen.
            assertEquals(0, it.getIntExtra("type", -1))
        }
        rows.orderLayout.performClick()
        assertEquals(1, started.nextStartedActivity.getIntExtra("type", -1))
        rows.secretSettingLayout.performClick()
        assertEquals(SecretSettingActivity::class.java.name, started.nextStartedActivity.component!!.className)
        rows.wechatLayout.performClick()
        // No WeChat is installed under Robolectric, so this row shows a toast instead of starting
        // anything.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun phoneRowCopiesTheServerNumber() {
        // Set before showMine builds the screen. The row copies only the part after the
        // underscore, so "客服电话_4008001234" puts "4008001234" on the clipboard.
        System.setProperty("hhadsdk.telNumber", "客服电话_4008001234")
        val (activity, mine) = showMine()
        mine.mViewDataBinding.telCopyLayout.performClick()
        val clip = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("4008001234", clip.getItemAt(0).text)
        assertEquals("已将客服电话复制到粘贴板", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun phoneRowHiddenWithoutServerNumber() {
        val (_, mine) = showMine()
        // With the property unset, the stub returns an empty string and the row is gone.
        assertEquals(View.GONE, mine.mViewDataBinding.telCopyLayout.visibility)
    }

    @Test
    fun suggestionRefusesEmptyTextThenThanks() {
        val screen = Robolectric.buildActivity(SuggestionActivity::class.java).setup().get()
        // An empty suggestion only gets the prompt toast, and the screen stays open so that the
        // second submit can still reach it.
        screen.requireViewById<View>(R.id.tvSubmit).performClick()
        assertEquals("请输入您的建议", ShadowToast.getTextOfLatestToast())
        screen.requireViewById<EditText>(R.id.etSuggestion).setText("希望增加夜间模式")
        screen.requireViewById<View>(R.id.tvSubmit).performClick()
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }
}
