/*
 * 9x16 command; it changes no ratio itself, and every call delivers 4 again even when unchanged.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoRateViewModel

class VideoRate9x16Action(private val viewModel: VideoRateViewModel) : Action {
    override fun call() {
        // setValue requires the main thread; observers receive state 4.
        viewModel.stateLiveData.value = 4
    }
}
