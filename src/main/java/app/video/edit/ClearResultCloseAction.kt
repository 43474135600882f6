/*
 * Close command of the clear-result screen; its sibling save action writes 1 to the same
 * resultLiveData.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.VideoClearResultActivityViewModel
import app.mvvm.core.binding.command.Action

/**
 * Sets resultLiveData to 3. LiveData.setValue must run on the main thread.
 */
class ClearResultCloseAction(val viewModel: VideoClearResultActivityViewModel) : Action {
    override fun call() {
        viewModel.resultLiveData.setValue(3)
    }
}
