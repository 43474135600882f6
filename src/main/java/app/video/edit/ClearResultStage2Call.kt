package app.video.edit

import com.dalnomex.tools.videoedit.VideoClearResultActivityViewModel
import m.f0.a.c.b.a_2

/**
 * Sets resultLiveData to 2. LiveData.setValue must run on the main thread.
 */
class ClearResultStage2Call(val viewModel: VideoClearResultActivityViewModel) : a_2 {
    override fun call() {
        viewModel.resultLiveData.setValue(2)
    }
}
