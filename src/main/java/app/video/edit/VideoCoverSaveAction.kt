/*
 * Save command of the cover screen; it stores no cover itself and only signals the timeLiveData
 * observer.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoCoverViewModel

class VideoCoverSaveAction(private val viewModel: VideoCoverViewModel) : Action {
    override fun call() {
        // setValue must be called on the main thread; timeLiveData observers receive 2.
        viewModel.timeLiveData.value = 2
    }
}
