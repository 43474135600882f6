/*
 * Each run reads the position once and gives that single value to both the timeline and the label.
 */
package app.video.edit.core

import app.player.release.TimeFormatter
import com.dalnomex.tools.videoedit.VideoClearActivity

/**
 * Moves the watermark screen's timeline and time label to where playback is.
 */
class ProgressUpdateTask(private val activity: VideoClearActivity) : Runnable {
    override fun run() {
        // With no playerHelper yet, the position reads as 0, the start.
        val position = activity.playerHelper?.getCurrentPosition() ?: 0L
        activity.viewDataBinding.timeLineView.updateTime(position)
        activity.viewDataBinding.timeTxt.text = TimeFormatter.format(position)
    }
}
