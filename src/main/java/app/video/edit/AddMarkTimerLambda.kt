package app.video.edit

import com.dalnomex.tools.videoedit.AddMarkActivity
import java.util.Timer

class AddMarkTimerLambda(val activity: AddMarkActivity) : () -> Unit {
    override fun invoke() {
        // Each time the player is ready again (after a seek) the running timer makes way.
        activity.timer?.cancel()
        activity.timer = Timer()
        val timer: Timer? = activity.timer
        if (timer != null) {
            // Runs the weak timer task right away, then every 100 ms.
            timer.schedule(AddMarkActivity.WeakTimerTask(activity), 0, 100)
        }
    }
}
