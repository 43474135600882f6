/*
 * Stops montage playback at mPosition. It pauses rxPlayer, shows playLayout, seeks to the
 * position, and then cancels and drops playTimer so that no further timer tasks are scheduled. A
 * null timer is skipped.
 */
package app.video.edit

import android.view.View
import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.VideoMontageActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoMontageBinding

class VideoMontagePlayRunnable(val activity: VideoMontageActivity, val mPosition: Long) :
    Runnable {
    override fun run() {
        AppUtils.pausePlayer((activity.viewDataBinding as ActivityVideoMontageBinding).rxPlayer)
        (activity.viewDataBinding as ActivityVideoMontageBinding).playLayout.setVisibility(View.VISIBLE)
        AppUtils.seekTo(
            (activity.viewDataBinding as ActivityVideoMontageBinding).rxPlayer,
            mPosition
        )
        activity.playTimer?.cancel()
        activity.playTimer = null
    }
}
