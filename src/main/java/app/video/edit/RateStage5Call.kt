package app.video.edit

import com.dalnomex.tools.videoedit.VideoRateViewModel
import m.f0.a.c.b.a_2

/**
 * Sets stageData to 5. LiveData.setValue must run on the main thread.
 */
class RateStage5Call(val viewModel: VideoRateViewModel) : a_2 {
    override fun call() {
        viewModel.stageData.setValue(5)
    }
}
