/*
 * Cover commands use timeLiveData as a code channel: close 1, save 2; setValue needs the main
 * thread.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoCoverViewModel

class VideoCoverCloseAction(private val viewModel: VideoCoverViewModel) : Action {
    override fun call() {
        // Command action that sets timeLiveData to 1 when invoked.
        viewModel.timeLiveData.value = 1
    }
}
