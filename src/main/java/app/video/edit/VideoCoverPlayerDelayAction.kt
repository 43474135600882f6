/*
 * Invoked as a function, it schedules VideoCoverPlayerTask on the rxPlayer view's queue to run one
 * second later.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.VideoCoverActivity

class VideoCoverPlayerDelayAction(private val activity: VideoCoverActivity): ()->Unit {
    override fun invoke() {
        val binding = activity.viewDataBinding
        binding.rxPlayer.postDelayed(VideoCoverPlayerTask(activity), 1000)
    }

}
