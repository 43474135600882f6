/*
 * Checks the privacy-settings screen end to end. Each row's click records an intent, that intent
 * is replayed into a fresh WebViewActivity, and the page's title and loaded URL are compared with
 * the expected ones, along with the heading inside the shipped asset. After each test
 * MyApplication.instance is set back to null so the next test's application does not find the old
 * one.
 */
package com.taltelin.smcqdybfq.ui.mine

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.taltelin.smcqdybfq.MyApplication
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

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    @After
    fun releaseApp() {
        MyApplication.instance = null
    }

    /** Privacy settings opens each page; the page screen loads the shipped asset the app names. */
    @Test
    fun privacySettingsOpenTheShippedPages() {
        val settings = Robolectric.buildActivity(SecretSettingActivity::class.java).setup().get()
        for ((row, title, page) in listOf(
            Triple(R.id.policyLayout, "隐私政策", "privacy_policy.html"),
            Triple(R.id.agreementLayout, "用户协议", "user_agreement.html")
        )) {
            settings.requireViewById<View>(row).performClick()
            val intent: Intent = shadowOf(settings).nextStartedActivity
            val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
            assertEquals(title, screen.requireViewById<TextView>(R.id.tvTitle).text)
            // Robolectric's WebView renders nothing, so the test checks the URL that its shadow
            // recorded as last loaded.
            assertEquals("file:///android_asset/$page", shadowOf(screen.requireViewById<WebView>(R.id.webView)).lastLoadedUrl)
            // Also fails when the asset is absent, since open throws before the heading is looked
            // for.
            assertTrue(screen.assets.open(page).bufferedReader().readText().contains("<h2>$title</h2>"))
        }
    }
}
