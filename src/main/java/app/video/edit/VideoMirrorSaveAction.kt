/*
 * Save command of the mirror screen; setValue throws off the main thread, and repeated taps
 * deliver 2 again.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoMirrorViewModel

class VideoMirrorSaveAction(private val viewModel: VideoMirrorViewModel) : Action {
    override fun call() {
        // Command action that sets selectedIndex to 2 when invoked.
        viewModel.selectedIndex.value = 2
    }
}
