/*
 * Forwards settled timeline time changes to VideoMontageActivity by running a
 * VideoMontagePlayRunnable for that time on the UI thread.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.VideoMontageActivity
import videoedit.timeline.zoom.TimeCallback
import videoedit.timeline.zoom.TimeChangeListener

class VideoMontageTimeListener(private val activity: VideoMontageActivity) : TimeCallback, TimeChangeListener {

    override fun onTimeChanged(timeMs: Long) {
        activity.runOnUiThread(VideoMontagePlayRunnable(activity,timeMs))
    }

    /**
     * Scroll and fling callbacks do nothing, so only settled times reposition playback.
     */
    override fun onTimeScrolled(timeMs: Long) {
    }

    override fun onFlingStarted() {
    }

}
