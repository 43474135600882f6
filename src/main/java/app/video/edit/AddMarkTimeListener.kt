/*
 * Connects timeline callbacks to AddMarkActivity. Only a settled time change does anything: it
 * runs an AddMarkSeekTask for that time on the UI thread.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.AddMarkActivity
import videoedit.timeline.zoom.TimeCallback
import videoedit.timeline.zoom.TimeChangeListener

class AddMarkTimeListener(private val activity: AddMarkActivity) :TimeCallback, TimeChangeListener{

    override fun onTimeChanged(timeMs: Long) {
        activity.runOnUiThread(AddMarkSeekTask(activity,timeMs))
    }

    /**
     * Scroll and fling events are ignored, so only settled times trigger a seek.
     */
    override fun onTimeScrolled(timeMs: Long) {
    }

    override fun onFlingStarted() {
    }

}
