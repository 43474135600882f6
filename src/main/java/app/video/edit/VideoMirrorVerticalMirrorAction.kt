/*
 * Vertical-mirror command, the highest mirror code; the selectedIndex observer tells it apart from
 * vertical flip 4 by the value.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoMirrorViewModel

class VideoMirrorVerticalMirrorAction(private val viewModel: VideoMirrorViewModel): Action {
    override fun call() {
        // Sets selectedIndex to 6; LiveData.value must be set on the main thread.
        viewModel.selectedIndex.value = 6
    }
}
