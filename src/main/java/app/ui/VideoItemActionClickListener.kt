/*
 * Forwards a click on a video row's action control to the adapter's moreClick, with the clicked
 * view passed along.
 */
package app.ui

import android.view.View
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.LocalVideoActivity

class VideoItemActionClickListener(
    private val adapter: LocalVideoActivity.VideoAdapter,
    private val item: VideoItem
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.moreClick(item, v)
    }
}
