/*
 * Filter commands share selectedIndex as a code channel: close 1, save 2, pause 3, play 4.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoFilterViewModel

/**
 * Publishes index 1; the observer of selectedIndex applies the filter.
 */
class VideoFilterCloseAction(val viewModel: VideoFilterViewModel) : Action {

    override fun call() {
        viewModel.selectedIndex.value = 1
    }

}
