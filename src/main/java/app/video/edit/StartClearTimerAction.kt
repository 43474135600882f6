package app.video.edit

import com.dalnomex.tools.videoedit.VideoClearActivity
import java.util.Timer

class StartClearTimerAction(private val activity: VideoClearActivity) : Function0<Unit> {
    override fun invoke() {
        // Each time the player is ready again (after a seek) the running timer makes way.
        activity.timer?.cancel()
        activity.timer = Timer()
        // The first run is immediate, then it repeats every 0x64 = 100 ms on the Timer's thread.
        activity.timer?.schedule(VideoClearActivity.ProgressTimerTask(activity), 0, 0x64.toLong())
    }
}
