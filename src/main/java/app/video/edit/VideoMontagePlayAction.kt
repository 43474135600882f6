/*
 * Play command of the montage screen; setValue throws off the main thread, and each call delivers
 * 2 again.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.VideoMontageViewModel

/**
 * Binding command that sets durationLiveData to 2 when called.
 */
class VideoMontagePlayAction(val videoMontageViewModel: VideoMontageViewModel) : Action {
    override fun call() {
        videoMontageViewModel.durationLiveData.setValue(2)
    }
}
