package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoRateViewModel

class RateShowSpeedAction(private val viewModel: VideoRateViewModel) : Action {
    override fun call() {
        // Command action that sets selectedIndex to 0xA (10) when invoked.
        viewModel.selectedIndex.value = 0xA
    }
}
