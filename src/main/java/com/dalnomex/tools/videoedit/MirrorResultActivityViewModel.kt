/*
 * Holds the data access objects and binding commands for the mirror result screen. The music and
 * video DAOs are fetched once, when the view model is built, and each of the four commands wraps
 * an action that is handed this view model.
 */
package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.room.MyRoomDatabase
import app.mvvm.core.binding.command.BindingCommand
import app.db.dao.AudioDao
import app.db.dao.VideoDao
import app.video.edit.MirrorResultPlayAction
import app.video.edit.MirrorResultCloseAction
import app.video.edit.MirrorResultPauseAction
import app.video.edit.MirrorResultSaveAction

class MirrorResultActivityViewModel(application: Application) : BaseViewModel(application) {
    var audioDao: AudioDao
    var videoDao: VideoDao
    val backCommand: BindingCommand<Any>
    val saveCommand: BindingCommand<Any>
    val pauseCommand: BindingCommand<Any>
    val playCommand: BindingCommand<Any>
    /**
     * Has no starting value; MirrorResultActivity observes it through MirrorResultStateObserver.
     */
    val statusData = MutableLiveData<Int>()

    init {
        audioDao = MyRoomDatabase.getDatabase().getMusicDao()
        videoDao = MyRoomDatabase.getDatabase().getVideoDao()
        backCommand = BindingCommand(MirrorResultCloseAction(this))
        saveCommand = BindingCommand(MirrorResultSaveAction(this))
        pauseCommand = BindingCommand(MirrorResultPauseAction(this))
        playCommand = BindingCommand(MirrorResultPlayAction(this))
    }
}
