/*
 * Original-ratio command of the rate screen; it resets no ratio itself and only signals the
 * stateLiveData observer.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoRateViewModel

class VideoRateOriginalAction(private val viewModel: VideoRateViewModel) : Action {
    override fun call() {
        // setValue requires the main thread; RateResult-style observers receive state 3
        // synchronously.
        viewModel.stateLiveData.value = 3
    }
}
