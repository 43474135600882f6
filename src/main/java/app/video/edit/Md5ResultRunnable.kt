package app.video.edit

import com.dalnomex.tools.videoedit.VideoMd5ResultViewModel
import m.f0.a.c.b.a_2

class Md5ResultRunnable(private val viewModel: VideoMd5ResultViewModel) : a_2 {
    /**
     * Sets resultLiveData to 2. LiveData.value must be assigned on the main thread.
     */
    override fun call() {
        viewModel.resultLiveData.value = 2
    }
}
