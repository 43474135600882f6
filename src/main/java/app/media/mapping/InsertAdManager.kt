package app.media.mapping

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.hhjz.adlib.HHADSDK

/** Shows the app's interstitial and feed ads through the ad SDK, by slot number. */
object InsertAdManager {
    /** When the last interstitial was asked for; requests within 500 ms of it are skipped. */
    var lastShowTime: Long = 0

    @JvmStatic
    fun getInstance(): InsertAdManager = this

    fun showInsertAd(activity: Activity, slot: Int, label: String, callback: (() -> Unit)?) {
        val now = System.currentTimeMillis()
        if (now - lastShowTime > 500) {
            lastShowTime = now
            HHADSDK.loadInner(activity, "cp$slot", label, InsertAdCallback(this, callback))
        }
    }

    fun showAd(context: Context, container: ViewGroup, slot: Int, label: String, callback: (() -> Unit)?) {
        HHADSDK.loadFeed(context, container, "xxl$slot", label)
    }
}
