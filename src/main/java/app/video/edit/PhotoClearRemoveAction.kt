/*
 * PhotoClear commands share stepData: remove 1, save 2, reset strokes 3, undo 4; setValue needs
 * the main thread.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.PhotoClearActivityViewModel

class PhotoClearRemoveAction(private val viewModel: PhotoClearActivityViewModel) : Action {
    override fun call() {
        // Each call puts the step state back to 1.
        viewModel.stepData.value = 1
    }
}
