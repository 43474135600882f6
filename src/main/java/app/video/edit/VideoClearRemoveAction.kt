/*
 * Remove command of the video-clear screen; it removes nothing itself, and setValue throws
 * IllegalStateException off the main thread.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoClearActivityViewModel

/**
 * Binding command that sets progress to 2 when called.
 */
class VideoClearRemoveAction(val videoClearActivityViewModel: VideoClearActivityViewModel) : Action {
    override fun call() {
        videoClearActivityViewModel.progress.value = 2
    }
}
