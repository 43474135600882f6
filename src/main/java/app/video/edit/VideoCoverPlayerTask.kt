/*
 * Resets VideoCoverActivity's preview to the beginning by pausing rxPlayer and then seeking it to
 * time 0.
 */
package app.video.edit

import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.VideoCoverActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoCoverBinding

class VideoCoverPlayerTask(private val activity: VideoCoverActivity) : Runnable {
    override fun run() {
        val binding = activity.viewDataBinding as ActivityVideoCoverBinding
        // Pausing first leaves the player stopped at the start rather than playing on from it.
        AppUtils.pausePlayer(binding.rxPlayer)
        AppUtils.seekTo(binding.rxPlayer, 0L)
    }
}
