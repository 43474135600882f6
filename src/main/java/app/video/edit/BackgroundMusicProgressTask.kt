/*
 * Reads the player controller's current position and shows it twice: it moves the timeline view to
 * that time and writes it, formatted by TimeFormatter, into the time text.
 */
package app.video.edit

import app.player.release.TimeFormatter
import com.dalnomex.tools.videoedit.BackgroundMusicActivity

class BackgroundMusicProgressTask(private val activity: BackgroundMusicActivity) : Runnable {
    override fun run() {
        val startTime = activity.playerController?.getCurrentPosition()
        activity.viewDataBinding.timeLineView.updateTime(startTime!!)
        activity.viewDataBinding.timeText.setText(TimeFormatter.format(startTime))
    }
}
