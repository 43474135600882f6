/*
 * Pause command of the filter screen; setValue throws off the main thread and delivers 3 again on
 * every call.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoFilterViewModel

/**
 * Publishes index 3; the observer of selectedIndex applies the filter.
 */
class VideoFilterPauseAction(val viewModel: VideoFilterViewModel) : Action {

    override fun call() {
        viewModel.selectedIndex.value = 3
    }

}
