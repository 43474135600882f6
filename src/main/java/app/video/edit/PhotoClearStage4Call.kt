package app.video.edit

import com.dalnomex.tools.videoedit.PhotoClearActivityViewModel
import m.f0.a.c.b.a_2

/**
 * Sets stepData to 4. LiveData.setValue must run on the main thread.
 */
class PhotoClearStage4Call(val viewModel: PhotoClearActivityViewModel) : a_2 {
    override fun call() {
        viewModel.stepData.setValue(4)
    }
}
