/*
 * Listens to timeline time events for VideoClearActivity; only onTimeChanged acts, running
 * VideoClearPlayRunnable with the new time on the UI thread, while scrolls and fling starts are
 * ignored.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.VideoClearActivity
import videoedit.timeline.zoom.TimeCallback
import videoedit.timeline.zoom.TimeChangeListener

class VideoClearProgressCallback(private val activity: VideoClearActivity) : TimeCallback, TimeChangeListener {
    override fun onTimeScrolled(time: Long) = Unit

    override fun onTimeChanged(time: Long) {
        activity.runOnUiThread(VideoClearPlayRunnable(activity, time))
    }

    override fun onFlingStarted() = Unit
}
