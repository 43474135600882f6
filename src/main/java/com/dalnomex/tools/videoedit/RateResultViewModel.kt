package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.RateResultDoneAction
import app.video.edit.RateResultSetState1
import app.video.edit.RateResultSetState4
import app.video.edit.RateResultShowAction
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
            .getVideoDao()

    /**
     * Each command wraps an action that holds this view model.
     */
    val backCommand = BindingCommand<Any>(
        RateResultSetState1(this)
    )
    val saveCommand = BindingCommand<Any>(
        RateResultShowAction(this)
    )
    val pauseCommand = BindingCommand<Any>(
        RateResultDoneAction(this)
    )
    val playCommand = BindingCommand<Any>(
        RateResultSetState4(this)
    )
}
