package app.video.edit

import com.dalnomex.tools.videoedit.VideoRateViewModel
import m.f0.a.c.b.a_2

class RateRunnable(private val viewModel: VideoRateViewModel) : a_2 {
    /**
     * Sets stateLiveData to 8. LiveData.value must be assigned on the main thread.
     */
    override fun call() {
        viewModel.stateLiveData.value = 8
    }
}
