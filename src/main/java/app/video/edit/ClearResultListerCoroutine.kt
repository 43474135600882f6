package app.video.edit

import com.dalnomex.tools.videoedit.VideoClearResultActivity
import com.dalnomex.tools.videoedit.VideoClearResultActivityViewModel

suspend fun VideoClearResultActivity.clearResultListerCoroutine() {
    val viewModel2 = viewModel as VideoClearResultActivityViewModel
    // Suspends while getAll keeps emitting; !! throws if clearRecordDao is null.
    viewModel2.clearRecordDao!!.getAll().collect(SavedResultCollector(this))
}
