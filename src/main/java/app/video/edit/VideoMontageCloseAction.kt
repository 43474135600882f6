/*
 * Montage commands use durationLiveData as a code channel: close 1, play 2, export 3; repeated
 * calls deliver the code again.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoMontageViewModel

class VideoMontageCloseAction(private val viewModel: VideoMontageViewModel) : Action {
    /**
     * Publishes 1 on the duration data; setValue must run on the main thread.
     */
    override fun call() {
        viewModel.durationLiveData.setValue(1)
    }
}
