/*
 * VideoRate commands share stateLiveData: close 1, export 2, original 3, 9x16 4, 16x9 5, 1x1 6,
 * 4x3 7, 3x4 8.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.VideoRateViewModel
import app.mvvm.core.binding.command.Action

/**
 * Sets stateLiveData to 5. LiveData.setValue must run on the main thread.
 */
class VideoRate16x9Action(val viewModel: VideoRateViewModel) : Action {
    override fun call() {
        viewModel.stateLiveData.setValue(5)
    }
}
