/*
 * Close command of the local-music screen; positionLiveData here carries the command code, and
 * each call delivers 1 again.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.LocalMusicViewModel

class LocalMusicCloseAction(private val viewModel: LocalMusicViewModel) : Action {
    override fun call() {
        // setValue must be called on the main thread; observers receive 1.
        viewModel.positionLiveData.value = 1
    }
}
