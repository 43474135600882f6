/*
 * Maps integer states from the observed value to actions on the activity. 1 finishes it, 2
 * exports, and 3 through 8 select ratio indexes 1 through 6. 9 hides the play icon and starts
 * rxPlayer, and 10 shows the icon and pauses it.
 */
package app.video.edit

import android.view.View
import androidx.lifecycle.Observer
import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.VideoRateActivity

/**
 * 状态监听
 */
class VideoRateStateObserver(private val activity: VideoRateActivity) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        // Null and values outside 1 to 10 match no branch and do nothing.
        when (value) {
            1 -> activity.finish()
            2 -> activity.exportVideo()
            3 -> activity.setRatioIndex(1)
            4 -> activity.setRatioIndex(2)
            5 -> activity.setRatioIndex(3)
            6 -> activity.setRatioIndex(4)
            7 -> activity.setRatioIndex(5)
            8 -> activity.setRatioIndex(6)
            9 -> {
                activity.viewDataBinding.playIcon.visibility = View.GONE
                AppUtils.startPlay(activity.viewDataBinding.rxPlayer)
            }
            10 -> {
                activity.viewDataBinding.playIcon.visibility = View.VISIBLE
                AppUtils.pausePlayer(activity.viewDataBinding.rxPlayer)
            }
        }
    }
}
