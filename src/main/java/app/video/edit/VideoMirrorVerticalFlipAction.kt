/*
 * Vertical-flip command; it transforms nothing itself, and setValue throws IllegalStateException
 * off the main thread.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoMirrorViewModel

class VideoMirrorVerticalFlipAction(private val viewModel: VideoMirrorViewModel) : Action {
    override fun call() {
        // Command action that sets selectedIndex to 4 when invoked.
        viewModel.selectedIndex.value = 4
    }
}
