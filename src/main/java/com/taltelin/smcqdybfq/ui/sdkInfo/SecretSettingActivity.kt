/*
 * Opens the policy pages through WebViewActivity, which reads the same "type" extra.
 */
package com.taltelin.smcqdybfq.ui.sdkInfo

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.ui.WebViewActivity

/**
 * Privacy settings: rows that open the privacy policy (WebViewActivity type 1) and the user
 * agreement (type 0).
 */
class SecretSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secret_setting)
        requireViewById<View>(R.id.policyLayout).setOnClickListener { openPage(1) }
        requireViewById<View>(R.id.agreementLayout).setOnClickListener { openPage(0) }
    }

    /**
     * Both rows go through here so each passes its type under the one extra name that
     * WebViewActivity reads, with a default of 0.
     */
    private fun openPage(type: Int) {
        startActivity(Intent(this, WebViewActivity::class.java).putExtra("type", type))
    }
}
