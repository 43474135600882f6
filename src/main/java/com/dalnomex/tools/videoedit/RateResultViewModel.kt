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
    /**
     * Observed by RateResultStateObserver in the activity.
     */
    val progress = MutableLiveData<Int>()
    var dao: VideoDao =
        MyRoomDatabase.getDatabase()
            .getCoverDao()

    /**
     * Each command wraps an action that holds this view model.
     */
    val clickSaveWorks = BindingCommand<Any>(
        RateResultCloseAction(this)
    )
    val clickSaveAlbum = BindingCommand<Any>(
        RateResultSaveAction(this)
    )
    val clickBack = BindingCommand<Any>(
        RateResultPauseAction(this)
    )
    val clickShare = BindingCommand<Any>(
        RateResultPlayAction(this)
    )
}
