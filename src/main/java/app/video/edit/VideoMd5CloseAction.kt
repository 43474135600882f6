/*
 * VideoMd5ViewModel.selectedIndex carries command codes: this close action writes 1 and
 * VideoMd5SaveAction writes 2.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoMd5ViewModel

class VideoMd5CloseAction(private val viewModel: VideoMd5ViewModel) : Action {
    override fun call() {
        // setValue must be called on the main thread; observers receive 1.
        viewModel.selectedIndex.value = 1
    }
}
