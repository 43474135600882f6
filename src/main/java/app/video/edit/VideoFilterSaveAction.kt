/*
 * Save command of the filter screen; it writes no file itself, and repeated calls deliver 2 again.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoFilterViewModel

class VideoFilterSaveAction(val viewModel: VideoFilterViewModel) : Action {

    override fun call() {
        // Publishes index 2; the observer of selectedIndex applies the filter.
        viewModel.selectedIndex.value = 2
    }

}
