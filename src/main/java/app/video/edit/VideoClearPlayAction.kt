/*
 * Play command of the video-clear screen; LiveData dispatches on every setValue, so a repeated tap
 * delivers 4 again.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoClearActivityViewModel

class VideoClearPlayAction(private val viewModel: VideoClearActivityViewModel) : Action {
    /**
     * Publishes 4 on the progress data; setValue must run on the main thread.
     */
    override fun call() {
        viewModel.progress.setValue(4)
    }
}
