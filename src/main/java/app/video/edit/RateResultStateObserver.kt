/*
 * Turns state values into RateResultActivity actions: 1 finishes, 2 starts transcode, 3 shows
 * leftImg and pauses rxPlayer, 4 hides leftImg and resumes playback; null and other values do
 * nothing.
 */
package app.video.edit

import android.view.View
import androidx.lifecycle.Observer
import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.RateResultActivity
import com.dalnomex.tools.videoedit.databinding.ActivityRateResultBinding

class RateResultStateObserver(private val activity: RateResultActivity) : Observer<Int?> {
    override fun onChanged(v: Int?) {
        when (v) {
            1 -> activity.finish()
            2 -> activity.transcode()
            // Cases 3 and 4 mirror each other, toggling leftImg together with the player.
            3 -> {
                val binding = activity.viewDataBinding as ActivityRateResultBinding
                binding.leftImg.visibility = View.VISIBLE
                AppUtils.pausePlayer(binding.rxPlayer)
            }
            4 -> {
                val binding = activity.viewDataBinding as ActivityRateResultBinding
                binding.leftImg.visibility = View.GONE
                AppUtils.startPlay(binding.rxPlayer)
            }
        }
    }
}
