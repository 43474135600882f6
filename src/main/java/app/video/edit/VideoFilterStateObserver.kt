/*
 * Maps integer states from the filter screen to actions: 1 closes the screen, 2 calls applyFilter,
 * 3 pauses playback and 4 resumes it. Null and any other value do nothing.
 */
package app.video.edit

import android.view.View
import androidx.lifecycle.Observer
import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.VideoFilterActivity

class VideoFilterStateObserver(private val activity: VideoFilterActivity): Observer<Int> {
    override fun onChanged(t: Int?) {
        when(t) {
            1-> {
                activity.finish()
            }

            2 -> {
                activity.applyFilter()
            }

            3 -> {
                val binding = activity.viewDataBinding
                // 3 shows coverView (the play icon) and pauses; 4 hides it and plays.
                binding.coverView.visibility = View.VISIBLE
                AppUtils.pausePlayer(binding.rxPlayer)
            }

            4 -> {
                val binding = activity.viewDataBinding
                binding.coverView.visibility = View.GONE
                AppUtils.startPlay(binding.rxPlayer)
            }

        }
    }
}
