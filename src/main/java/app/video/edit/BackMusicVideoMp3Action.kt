/*
 * Video-mp3 command, the highest back-music code; an observer switching on resultLiveData reads 7
 * for it.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.BackMusicViewModel

/**
 * Binding command that sets resultLiveData to 7 when called.
 */
class BackMusicVideoMp3Action(val backMusicViewModel: BackMusicViewModel) : Action {
    override fun call() {
        backMusicViewModel.resultLiveData.setValue(7)
    }
}
