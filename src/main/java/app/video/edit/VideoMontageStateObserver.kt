/*
 * Maps resultLiveData codes to actions: 1 finishes the activity, 2 starts playback with a polling
 * timer, and 3 exports the clip. Null and other values are ignored.
 */
package app.video.edit

import android.view.View
import androidx.lifecycle.Observer
import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.VideoMontageActivity
import java.util.Timer

class VideoMontageStateObserver(private val activity: VideoMontageActivity) : Observer<Int> {
    override fun onChanged(t: Int?) {
        when (t) {
            1 -> activity.finish()
            2 -> {
                AppUtils.startPlay(activity.viewDataBinding.rxPlayer)
                activity.viewDataBinding.playLayout.visibility = View.GONE
                activity.playTimer = Timer().apply {
                    // PlayTimerTask runs at once and then every 100 ms on the Timer's own
                    // background thread.
                    schedule(VideoMontageActivity.PlayTimerTask(activity),  0, 100)
                }
                activity.hideSelectArea()
            }
            3 -> activity.exportClip()
        }
    }
}
