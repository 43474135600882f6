package app.video.edit

import com.dalnomex.tools.videoedit.VideoClearResultActivityViewModel
import m.f0.a.c.b.a_2

/**
 * Sets resultLiveData to 3. LiveData.setValue must run on the main thread.
 */
class ClearResultStage3Call(val viewModel: VideoClearResultActivityViewModel) : a_2 {
    override fun call() {
        viewModel.resultLiveData.setValue(3)
    }
}
