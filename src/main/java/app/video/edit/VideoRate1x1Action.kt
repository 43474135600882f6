/*
 * 1x1 command; it resizes nothing itself, and setValue throws IllegalStateException off the main
 * thread.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoRateViewModel

class VideoRate1x1Action(private val viewModel: VideoRateViewModel) : Action {
    override fun call() {
        // Command action that sets stateLiveData to 6 when invoked.
        viewModel.stateLiveData.value = 6
    }
}
