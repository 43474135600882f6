/*
 * Click handler that opens VideoPlayFullActivity with the fragment's current video list, or an
 * empty list when none is set.
 */
package app.home.listeners

import android.view.View
import com.taltelin.smcqdybfq.ui.VideoPlayFullActivity
import com.taltelin.smcqdybfq.ui.home.HomeHuaweiFragment

class VideoPlayClick(
    private val fragment: HomeHuaweiFragment,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val videos = fragment.videos ?: ArrayList()
        // The index passed is position minus one, so position 1 opens the first video in the list.
        VideoPlayFullActivity.start(view.context, videos, position - 1)
    }
}
