/*
 * One run is one refresh from the player; to keep the display moving, whoever posts it must post
 * it again.
 */
package app.video.edit

import app.player.release.TimeFormatter
import com.dalnomex.tools.videoedit.AddMarkActivity

/**
 * Moves the add-mark screen's timeline and time label to where playback is.
 */
class AddMarkProgressTask(private val activity: AddMarkActivity) : Runnable {
    override fun run() {
        // With no player controller the position is 0.
        val position = activity.playerController?.getCurrentPosition() ?: 0L
        activity.viewDataBinding.zoomLayout.updateTime(position)
        activity.viewDataBinding.startTimeTxt.text = TimeFormatter.format(position)
    }
}
