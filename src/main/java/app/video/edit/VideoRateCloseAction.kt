/*
 * Close command of the rate screen; it finishes nothing itself, and repeated calls deliver 1
 * again.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoRateViewModel

class VideoRateCloseAction(private val viewModel: VideoRateViewModel) : Action {
    override fun call() {
        // setValue runs only on the main thread; observers receive state 1.
        viewModel.stateLiveData.value = 1
    }
}
