package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoSpeedViewModel

/**
 * Publishes state 2 for the stateData observer to handle.
 */
class VideoSpeedStateTwoAction(val viewModel: VideoSpeedViewModel) : Action {

    override fun call() {
        viewModel.stateData.value = 2
    }

}
