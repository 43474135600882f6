package app.video.edit

import app.binding.command.Action
import com.dalnomex.tools.videoedit.VideoSpeedViewModel

/**
 * Publishes state 2 for the stateData observer to handle.
 */
class VideoSpeedStateTwoAction(val viewModel: VideoSpeedViewModel) : Action {

    override fun call() {
        viewModel.stateData.value = 2
    }

}
