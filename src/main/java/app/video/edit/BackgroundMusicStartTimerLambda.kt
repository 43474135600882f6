package app.video.edit

import com.dalnomex.tools.videoedit.BackgroundMusicActivity
import java.util.Timer

class BackgroundMusicStartTimerLambda(private val activity: BackgroundMusicActivity) : () -> Unit {
    override fun invoke() {
        activity.preparePlayer(false)
        val controller = activity.playerController
        // Each time the player is ready again (after a seek) the running timer makes way.
        activity.progressTimer?.cancel()
        activity.progressTimer = Timer()
        // Ticks every 100 ms with no initial delay, on the Timer's own thread.
        activity.progressTimer?.schedule(BackgroundMusicActivity.PlaybackTimerTask(activity), 0, 100)
    }
}
