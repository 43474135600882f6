package app.video.edit

import com.dalnomex.tools.videoedit.VideoRateViewModel
import m.f0.a.c.b.a_2

/**
 * Sets stageData to 9. LiveData.setValue must run on the main thread.
 */
class RateStage9Call(val viewModel: VideoRateViewModel) : a_2 {
    override fun call() {
        viewModel.stageData.setValue(9)
    }
}
