/*
 * Turns a bound Action into a state change on VideoRateViewModel, which every stateLiveData
 * observer then receives.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoRateViewModel

class VideoRatePauseAction(private val viewModel: VideoRateViewModel) : Action {
    override fun call() {
        // Command action that sets stateLiveData to 0xA (10) when invoked.
        viewModel.stateLiveData.value = 0xA
    }
}
