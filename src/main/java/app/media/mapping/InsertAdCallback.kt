package app.media.mapping

import com.hhjz.adlib.HHADSDK

/** When an interstitial closes it restarts the 500 ms guard and runs the caller's callback. */
class InsertAdCallback(private val adManager: InsertAdManager, private val callback: (() -> Unit)?) : HHADSDK.InnerAdCallback {

    override fun onAdClose() {
        adManager.lastShowTime = System.currentTimeMillis()
        callback?.invoke()
    }
}
