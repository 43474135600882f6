/*
 * Routes the app's start by a stored flag, then closes itself so back does not return here.
 */
package com.taltelin.smcqdybfq.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.media.mapping.PreferenceStore

/**
 * The launcher: the guide pages on a first run (until their last button stores isAppFirst = 1),
 * the main screen after that.
 */
class HomeSplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key reads as 0, and any value but 1 counts as a first run.
        val firstRun = PreferenceStore.get(this, "isAppFirst", 0) != 1
        startActivity(Intent(this, if (firstRun) LeadActivity::class.java else MainActivity::class.java))
        finish()
    }
}
