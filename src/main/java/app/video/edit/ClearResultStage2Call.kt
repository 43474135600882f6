/*
 * Action that sets the view model's resultLiveData to 2 each time it is called.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.VideoClearResultActivityViewModel
import app.mvvm.core.binding.command.Action

class ClearResultStage2Call(val viewModel: VideoClearResultActivityViewModel) : Action {
    override fun call() {
        viewModel.resultLiveData.setValue(2)
    }
}
