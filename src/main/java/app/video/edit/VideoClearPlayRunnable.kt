/*
 * Puts the video clear screen into a paused state at mPosition: it pauses rxPlayer, shows
 * controlsFrame, seeks to the position and writes the formatted time into timeTxt.
 */
package app.video.edit

import android.view.View
import app.common.util.AppUtils
import app.player.release.TimeFormatter
import com.dalnomex.tools.videoedit.VideoClearActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoClearBinding

class VideoClearPlayRunnable(val activity: VideoClearActivity, val mPosition: Long) :
    Runnable {
    override fun run() {
        AppUtils.pausePlayer((activity.viewDataBinding as ActivityVideoClearBinding).rxPlayer)
        (activity.viewDataBinding as ActivityVideoClearBinding).controlsFrame.setVisibility(
            View.VISIBLE
        )
        AppUtils.seekTo(
            (activity.viewDataBinding as ActivityVideoClearBinding).rxPlayer,
            mPosition
        )
        (activity.viewDataBinding as ActivityVideoClearBinding).timeTxt.setText(
            TimeFormatter.format(mPosition)
        )
        // The timer is cancelled and cleared last, so it schedules no further tasks after the
        // pause; a null timer is skipped.
        activity.timer?.cancel()
        activity.timer = null
    }
}
