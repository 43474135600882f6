/*
 * Each call sets speedStateLiveData again, so its observers are told even when the value is
 * already 2.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoSpeedViewModel

/**
 * Publishes state 2 for the speedStateLiveData observer to handle.
 */
class VideoSpeedExportAction(val viewModel: VideoSpeedViewModel) : Action {

    override fun call() {
        viewModel.speedStateLiveData.value = 2
    }

}
