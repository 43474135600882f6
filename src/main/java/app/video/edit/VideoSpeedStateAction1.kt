package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoSpeedViewModel

class VideoSpeedStateAction1(private val viewModel: VideoSpeedViewModel): Action {
    override fun call() {
        // Sets stateLiveData to 1; LiveData.value must be set on the main thread.
        viewModel.stateLiveData.value = 1
    }
}
