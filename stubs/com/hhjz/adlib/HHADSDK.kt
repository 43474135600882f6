/*
 * Stand-in for the ad SDK com.hhjz.adlib.HHADSDK (not served by any registry). It shows no ads:
 * the ad switch is off, interstitials and feeds load nothing and ad containers stay empty. Server
 * values come from a setting: the system property "hhadsdk.<key>" (empty when unset).
 */
package com.hhjz.adlib

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

object HHADSDK {

    /** What an interstitial reports back. */
    interface InnerAdCallback {
        fun onAdClose()
    }

    @JvmStatic
    fun getAllSwitch(context: Context): Boolean = false

    @JvmStatic
    fun getServerValueByKey(context: Context, key: String): String = System.getProperty("hhadsdk.$key", "")

    @JvmStatic
    fun loadInner(activity: Activity, adKey: String, label: String, callback: InnerAdCallback?) {
    }

    @JvmStatic
    fun loadFeed(context: Context, container: ViewGroup, adKey: String, label: String) {
        container.removeAllViews()
    }
}
