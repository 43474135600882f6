/*
 * Lets a bound command drive VideoRateViewModel: each call pushes one fixed state code to the
 * observers of stateLiveData.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.VideoRateViewModel
import app.mvvm.core.binding.command.Action

/**
 * Sets stateLiveData to 9. LiveData.setValue must run on the main thread.
 */
class VideoRatePlayAction(val viewModel: VideoRateViewModel) : Action {
    override fun call() {
        viewModel.stateLiveData.setValue(9)
    }
}
