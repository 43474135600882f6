package app.video.edit

import com.dalnomex.tools.videoedit.PhotoClearActivityViewModel
import m.f0.a.c.b.a_2

class PhotoClearStage3Call(val viewModel: PhotoClearActivityViewModel) : a_2 {
    override fun call() {
        viewModel.stepData.setValue(3)
    }
}
