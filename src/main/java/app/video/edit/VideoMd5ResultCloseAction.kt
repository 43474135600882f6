/*
 * Close command of the VideoMd5Result screen; its save sibling writes 2 to the same
 * resultLiveData.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoMd5ResultViewModel

class VideoMd5ResultCloseAction(private val viewModel: VideoMd5ResultViewModel) : Action {
    override fun call() {
        // setValue must run on the main thread; observers of resultLiveData then receive 1.
        viewModel.resultLiveData.value = 1
    }
}
