/*
 * Receives a queried list of local videos and replaces the adapter's rows with it; if the activity
 * has no adapter yet, the result is dropped.
 */
package app.ui

import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.LocalVideoActivity
import app.ui.listeners.photo.select.query.ResultCallback

class VideoListUpdateListener(private val videoActivity: LocalVideoActivity) :
    ResultCallback<VideoItem> {

    override fun onResult(list: List<VideoItem>?) {
        videoActivity.videoAdapter?.setList(list)
    }
}
