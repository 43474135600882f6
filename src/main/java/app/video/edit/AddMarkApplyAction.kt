/*
 * AddMark commands share resultLiveData, each with its own code: close 1, apply 2, play 3, image
 * mark 4, text mark 5.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.AddMarkViewModel

class AddMarkApplyAction(private val viewModel: AddMarkViewModel) : Action {
    override fun call() {
        // Command action that sets resultLiveData to 2 when invoked.
        viewModel.resultLiveData.value = 2
    }
}
