/*
 * Export command of the rate screen; it encodes nothing itself, and setValue throws off the main
 * thread.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoRateViewModel

/**
 * Command action that sets stateLiveData to 2 when invoked.
 */
class VideoRateExportAction(private val viewModel: VideoRateViewModel) : Action {
    override fun call() {
        viewModel.stateLiveData.value = 2
    }
}
