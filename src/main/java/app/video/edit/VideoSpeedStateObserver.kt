/*
 * Maps states from the speed screen to actions: 1 closes it, 2 starts exportSpeedVideo, and null
 * or any other value is ignored.
 */
package app.video.edit

import androidx.lifecycle.Observer
import com.dalnomex.tools.videoedit.VideoSpeedActivity

class VideoSpeedStateObserver(private val activity: VideoSpeedActivity): Observer<Int> {
    override fun onChanged(t: Int?) {
        when(t) {
            1-> {
                activity.finish()
            }

            2 -> {
                activity.exportSpeedVideo()
            }

        }
    }
}
