package app.video.edit

import android.view.View
import app.player.release.TimeFormatter
import com.dalnomex.tools.videoedit.BackgroundMusicActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoBackMusicBinding
import m.g0.a.a.a.a.g_2

class BackgroundMusicSeekRunnable(
    private val activity: BackgroundMusicActivity,
    private val position: Long
) : Runnable {

    /**
     * Runs in this order: status view, seek, time label, then stop the timer. The timer field is
     * nulled so the cancelled timer is never reused.
     */
    override fun run() {
        val binding = activity.viewDataBinding as ActivityVideoBackMusicBinding
        g_2.O0(binding.rxPlayer)
        binding.statusView.visibility = View.VISIBLE
        g_2.U0(binding.rxPlayer, position)
        binding.timeText.text = TimeFormatter.format(position)
        activity.progressTimer?.cancel()
        activity.progressTimer = null
    }
}
