/*
 * Pause command of the mirror-result screen; it changes no playback itself and only signals the
 * statusData observer.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.MirrorResultActivityViewModel

/**
 * Publishes status 3; whatever observes statusData decides what it means.
 */
class MirrorResultPauseAction(val viewModel: MirrorResultActivityViewModel) : Action {

    override fun call() {
        viewModel.statusData.value = 3
    }

}
