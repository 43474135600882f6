/*
 * Polled playback check. It compares the player position to the selected segment's end, or to the
 * whole video when nothing is selected. At the end it stops and reinitialises playback; otherwise
 * it advances the timeline.
 */
package app.video.edit

import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.VideoMontageActivity

class VideoMontagePlaybackRunnable(private val activity: VideoMontageActivity) :
    Runnable {
    override fun run() {
        val currentMs = activity.playerController?.getCurrentPosition() ?: 0L
        var start = 0L
        var end = activity.videoDurationMs
        activity.selectedSegment?.let {
            start = it.startAtMs
            end = it.endAtMs
        }
        // Stops only for a valid range inside the video. With segment 2000–5000, position 5100
        // stops playback and position 3000 moves the timeline to 1000.
        if (start < end && end <= activity.videoDurationMs && currentMs >= end) {
            AppUtils.pausePlayer(activity.viewDataBinding.rxPlayer)
            activity.playTimer?.cancel()
            activity.playTimer = null
            activity.initPlayer()
        } else {
            activity.viewDataBinding.timeLine.updateTime(currentMs - start)
        }
    }

}
