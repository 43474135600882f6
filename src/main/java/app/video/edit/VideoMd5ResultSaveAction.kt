/*
 * Save command of the VideoMd5Result screen; it writes no file itself, and every call delivers 2
 * to observers again.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.VideoMd5ResultViewModel
import app.mvvm.core.binding.command.Action

class VideoMd5ResultSaveAction(private val viewModel: VideoMd5ResultViewModel) : Action {
    /**
     * Sets resultLiveData to 2. LiveData.value must be assigned on the main thread.
     */
    override fun call() {
        viewModel.resultLiveData.value = 2
    }
}
