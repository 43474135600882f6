package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoRateViewModel

/**
 * Command action that sets selectedIndex to 2 when invoked.
 */
class RateShowModeAction(private val viewModel: VideoRateViewModel) : Action {
    override fun call() {
        viewModel.selectedIndex.value = 2
    }
}
