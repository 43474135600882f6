/*
 * Picks the title and the address from one int extra and loads the page once at creation.
 */
package com.taltelin.smcqdybfq.ui

import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.hhjz.adlib.base.BaseAdApp
import com.taltelin.smcqdybfq.R

/**
 * Shows one of the app's two pages, at the addresses the app gives its ad base: extra "type" 0 is
 * the user agreement, 1 the privacy policy.
 */
class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        val app = application as BaseAdApp
        // A missing extra reads as 0, and every value other than 0 shows the privacy policy.
        val isAgreement = intent.getIntExtra("type", 0) == 0
        requireViewById<TextView>(R.id.tvTitle).text = if (isAgreement) "用户协议" else "隐私政策"
        // A null address becomes an empty string before loading.
        requireViewById<WebView>(R.id.webView).loadUrl((if (isAgreement) app.userServiceUrl else app.secretServiceUrl) ?: "")
    }
}
