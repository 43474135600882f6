/*
 * Image-mark command of the add-mark screen; codes 1, 2, 3 and 5 on the same resultLiveData belong
 * to its siblings.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.AddMarkViewModel

class AddMarkImageMarkAction(private val viewModel: AddMarkViewModel): Action {
    override fun call() {
        // Sets resultLiveData to 4; LiveData.value must be set on the main thread.
        viewModel.resultLiveData.value = 4
    }
}
