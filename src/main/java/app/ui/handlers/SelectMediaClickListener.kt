/*
 * A single shared click handler that opens SelectMediaActivity with video and the collect section
 * off, allowing at most nine picks.
 */
package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.SelectMediaActivity

object SelectMediaClickListener: View.OnClickListener {
    override fun onClick(v: View) {
        SelectMediaActivity.start(
            v.context,
            showCollect = false,
            isVideo = false,
            maxLimitSize = 9
        )
    }
}
