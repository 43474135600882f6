/*
 * Collects every list emitted by clearRecordDao.getAll() into SavedResultCollector, suspending for
 * as long as the flow keeps emitting.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.VideoClearResultActivity
import com.dalnomex.tools.videoedit.VideoClearResultActivityViewModel

suspend fun VideoClearResultActivity.clearResultListerCoroutine() {
    val clearResultViewModel = viewModel as VideoClearResultActivityViewModel
    clearResultViewModel.clearRecordDao!!.getAll().collect(SavedResultCollector(this))
}
