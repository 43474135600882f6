/*
 * Holds the progress LiveData that RateResultActivity observes, and four binding commands for
 * back, save, pause and play. Each command wraps an action that is built with this view model. dao
 * is fetched from the Room database when the view model is created.
 */
package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.RateResultPauseAction
import app.video.edit.RateResultCloseAction
import app.video.edit.RateResultPlayAction
import app.video.edit.RateResultSaveAction
import app.db.dao.VideoDao
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.room.MyRoomDatabase

class RateResultViewModel(application: Application) :
    BaseViewModel(application) {
    val progress = MutableLiveData<Int>()
    var dao: VideoDao =
        MyRoomDatabase.getDatabase()
            .getVideoDao()

    val backCommand = BindingCommand<Any>(
        RateResultCloseAction(this)
    )
    val saveCommand = BindingCommand<Any>(
        RateResultSaveAction(this)
    )
    val pauseCommand = BindingCommand<Any>(
        RateResultPauseAction(this)
    )
    val playCommand = BindingCommand<Any>(
        RateResultPlayAction(this)
    )
}
