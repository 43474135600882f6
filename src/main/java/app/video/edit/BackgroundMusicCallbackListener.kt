/*
 * Receives time changes from the background music timeline and posts each time to the UI thread as
 * a BackgroundMusicSeekRunnable. Scroll and fling events are ignored.
 */
package app.video.edit

import videoedit.timeline.zoom.TimeCallback
import videoedit.timeline.zoom.TimeChangeListener
import com.dalnomex.tools.videoedit.BackgroundMusicActivity

class BackgroundMusicCallbackListener(val backgroundMusicActivity: BackgroundMusicActivity) : TimeCallback,
    TimeChangeListener {
    override fun onTimeChanged(time: Long) {
        backgroundMusicActivity.runOnUiThread(BackgroundMusicSeekRunnable(backgroundMusicActivity, time))
    }

    override fun onTimeScrolled(time: Long) {}
    override fun onFlingStarted() {}
}
