/*
 * Horizontal-flip command; it transforms nothing itself, and the selectedIndex observer tells it
 * apart from horizontal mirror 5 by the value.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoMirrorViewModel

class VideoMirrorHorizontalFlipAction(private val viewModel: VideoMirrorViewModel): Action {
    /**
     * Sets selectedIndex to 3; LiveData.value must be set on the main thread.
     */
    override fun call() {
        viewModel.selectedIndex.value = 3
    }
}
