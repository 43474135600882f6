/*
 * Moves AddMarkActivity's player to a fixed time: it pauses rxPlayer, shows markImgA, seeks,
 * writes the formatted time to startTimeTxt, then cancels the activity's timer and sets it to
 * null.
 */
package app.video.edit

import android.view.View
import com.dalnomex.tools.videoedit.AddMarkActivity
import com.dalnomex.tools.videoedit.databinding.ActivityAddMarkBinding
import app.player.release.TimeFormatter
import app.common.util.AppUtils

class AddMarkSeekTask(private val activity: AddMarkActivity, private val time: Long) : Runnable {
    override fun run() {
        val binding = activity.viewDataBinding as ActivityAddMarkBinding
        AppUtils.pausePlayer(binding.rxPlayer)
        binding.markImgA.visibility = View.VISIBLE
        AppUtils.seekTo(binding.rxPlayer, time)
        binding.startTimeTxt.text = TimeFormatter.format(time)
        activity.timer?.cancel()
        activity.timer = null
    }
}
