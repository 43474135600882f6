/*
 * Holds the result screen's state: an Int LiveData the activity observes, and a video DAO taken
 * from the Room database when the view model is built. It also holds three binding commands for
 * save, album and back, each wrapping an action that receives this view model.
 */
package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.db.dao.VideoDao
import app.video.edit.ClearResultSaveAction
import app.video.edit.ClearResultStage2Call
import app.video.edit.ClearResultCloseAction
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.room.MyRoomDatabase
import app.mvvm.core.binding.command.BindingCommand

class VideoClearResultActivityViewModel(application: Application) : BaseViewModel(application) {

    @JvmField
    val resultLiveData = MutableLiveData<Int>()

    @JvmField
    var clearRecordDao: VideoDao = MyRoomDatabase.getDatabase().getVideoDao()

    @JvmField
    val saveCommand = BindingCommand<Any>(ClearResultSaveAction(this))

    @JvmField
    val albumCommand = BindingCommand<Any>(ClearResultStage2Call(this))

    @JvmField
    val backCommand = BindingCommand<Any>(ClearResultCloseAction(this))
}
