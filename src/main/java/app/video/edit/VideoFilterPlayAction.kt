/*
 * Play command of the filter screen; it starts no playback itself and only signals the
 * selectedIndex observer.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoFilterViewModel

class VideoFilterPlayAction(private val viewModel: VideoFilterViewModel): Action {
    override fun call() {
        // Sets selectedIndex to 4; LiveData.value must be set on the main thread.
        viewModel.selectedIndex.value = 4
    }
}
