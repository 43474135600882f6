/*
 * Undo command of the photo-clear screen; it removes no stroke itself, and every call delivers 4
 * to observers again.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.PhotoClearActivityViewModel
import app.mvvm.core.binding.command.Action

/**
 * Sets stepData to 4. LiveData.setValue must run on the main thread.
 */
class PhotoClearUndoAction(val viewModel: PhotoClearActivityViewModel) : Action {
    override fun call() {
        viewModel.stepData.setValue(4)
    }
}
