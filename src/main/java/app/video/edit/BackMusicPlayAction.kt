/*
 * Play command of the back-music screen; the same code 3 is delivered again on every call, even if
 * unchanged.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.BackMusicViewModel

class BackMusicPlayAction(private val viewModel: BackMusicViewModel) : Action {
    /**
     * Publishes 3 on the result data; setValue must run on the main thread.
     */
    override fun call() {
        viewModel.resultLiveData.setValue(3)
    }
}
