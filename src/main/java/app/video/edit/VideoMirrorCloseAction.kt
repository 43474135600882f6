/*
 * Mirror commands share selectedIndex: close 1, save 2, horizontal flip 3, vertical flip 4,
 * horizontal mirror 5, vertical mirror 6.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoMirrorViewModel

/**
 * Command action that sets selectedIndex to 1 when invoked.
 */
class VideoMirrorCloseAction(private val viewModel: VideoMirrorViewModel) : Action {
    override fun call() {
        viewModel.selectedIndex.value = 1
    }
}
