package app.ui

import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.LocalVideoActivity
import app.ui.listeners.local.media.scan.VideoListRefreshCallback

class VideoListUpdateListener(private val videoActivity: LocalVideoActivity) :
    VideoListRefreshCallback {

    override fun onVideoListRefreshed(list: List<VideoItem>?) {
        // Skipped while the adapter is null; the list itself may be null.
        videoActivity.videoAdapter?.v(list)
    }
}
