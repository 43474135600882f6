/*
 * Pauses the background-music player, shows the status view and seeks to the fixed position. It
 * then shows that position in the time label, and cancels and clears the activity's progress timer
 * so no earlier tick overwrites the label.
 */
package app.video.edit

import android.view.View
import app.player.release.TimeFormatter
import com.dalnomex.tools.videoedit.BackgroundMusicActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoBackMusicBinding
import app.common.util.AppUtils

class BackgroundMusicSeekRunnable(
    private val activity: BackgroundMusicActivity,
    private val position: Long
) : Runnable {

    override fun run() {
        val binding = activity.viewDataBinding as ActivityVideoBackMusicBinding
        AppUtils.pausePlayer(binding.rxPlayer)
        binding.statusView.visibility = View.VISIBLE
        AppUtils.seekTo(binding.rxPlayer, position)
        binding.timeText.text = TimeFormatter.format(position)
        activity.progressTimer?.cancel()
        activity.progressTimer = null
    }
}
