/*
 * Close command of the add-mark screen; a repeated tap sets 1 again, and LiveData notifies
 * observers every time.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.AddMarkViewModel

/**
 * Publishes result 1 for the resultLiveData observer to handle.
 */
class AddMarkCloseAction(val viewModel: AddMarkViewModel) : Action {

    override fun call() {
        viewModel.resultLiveData.value = 1
    }

}
