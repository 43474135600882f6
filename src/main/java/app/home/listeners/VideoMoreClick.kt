/*
 * Click handler that forwards its stored video and the clicked view to the supplied moreClick
 * function.
 */
package app.home.listeners

import android.view.View
import com.taltelin.smcqdybfq.bean.VideoItem

class VideoMoreClick(
    private val moreClick: (VideoItem, View) -> Unit,
    private val video: VideoItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        moreClick(video, view)
    }
}
