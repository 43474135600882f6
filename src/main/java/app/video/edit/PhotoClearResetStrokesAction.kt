/*
 * Reset-strokes command; it clears nothing itself and only writes 3 for the stepData observer.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.PhotoClearActivityViewModel
import app.mvvm.core.binding.command.Action

class PhotoClearResetStrokesAction(val viewModel: PhotoClearActivityViewModel) : Action {
    override fun call() {
        viewModel.stepData.setValue(3)
    }
}
