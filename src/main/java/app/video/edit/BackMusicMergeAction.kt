/*
 * Merge command; setValue delivers 2 synchronously to active observers and throws when called off
 * the main thread.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.BackMusicViewModel

class BackMusicMergeAction(val viewModel: BackMusicViewModel) : Action {

    /**
     * Publishes result 2 for the resultLiveData observer to handle.
     */
    override fun call() {
        viewModel.resultLiveData.value = 2
    }

}
