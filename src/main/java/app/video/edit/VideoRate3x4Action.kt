/*
 * 3x4 command, the highest stateLiveData code; it changes no ratio itself and only signals the
 * observer.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.VideoRateViewModel
import app.mvvm.core.binding.command.Action

class VideoRate3x4Action(private val viewModel: VideoRateViewModel) : Action {
    /**
     * Sets stateLiveData to 8. LiveData.value must be assigned on the main thread.
     */
    override fun call() {
        viewModel.stateLiveData.value = 8
    }
}
