/*
 * Lets a bound command drive VideoSpeedViewModel: each call pushes one fixed state code to the
 * observers of speedStateLiveData.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoSpeedViewModel

class VideoSpeedCloseAction(private val viewModel: VideoSpeedViewModel): Action {
    override fun call() {
        // Sets speedStateLiveData to 1; LiveData.value must be set on the main thread.
        viewModel.speedStateLiveData.value = 1
    }
}
