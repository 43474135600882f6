/*
 * Volume command of the back-music screen; it only signals through resultLiveData and changes no
 * volume itself.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.BackMusicViewModel

class BackMusicVolumeAction(val viewModel: BackMusicViewModel) : Action {

    override fun call() {
        // Publishes result 4 for the resultLiveData observer to handle.
        viewModel.resultLiveData.value = 4
    }

}
