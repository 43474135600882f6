/*
 * MirrorResult commands share statusData: close 1, save 2, pause 3, play 4; setValue throws off
 * the main thread.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.MirrorResultActivityViewModel

class MirrorResultCloseAction(val viewModel: MirrorResultActivityViewModel) : Action {

    override fun call() {
        // Publishes status 1; whatever observes statusData decides what it means.
        viewModel.statusData.value = 1
    }

}
