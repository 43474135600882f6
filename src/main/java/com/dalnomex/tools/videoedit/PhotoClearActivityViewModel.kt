package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.room.MyRoomDatabase
import app.mvvm.core.binding.command.BindingCommand
import app.db.dao.PhotoDao
import app.video.edit.PhotoClearRemoveAction
import app.video.edit.PhotoClearSaveAction
import app.video.edit.PhotoClearResetStrokesAction
import app.video.edit.PhotoClearUndoAction

class PhotoClearActivityViewModel(application: Application) : BaseViewModel(application) {
    var videoDao: PhotoDao
    val clearTaskA: BindingCommand<Any>
    val clearTaskB: BindingCommand<Any>
    val clearTaskC: BindingCommand<Any>
    val clearTaskD: BindingCommand<Any>
    /**
     * Starts at 6, so PhotoClearPaintSizeObserver receives 6 as soon as it subscribes.
     */
    val progressData =  MutableLiveData(6);
    /**
     * stepData and finishData have no initial value, so their observers fire only after the first
     * set or post.
     */
    val stepData =  MutableLiveData<Int>();
    val finishData =  MutableLiveData<Boolean>();

    init {
        // videoDao holds the PhotoDao returned by markColorDao.
        videoDao = MyRoomDatabase.getDatabase().getMarkColorDao()
        clearTaskA = BindingCommand(PhotoClearRemoveAction(this))
        clearTaskB = BindingCommand(PhotoClearSaveAction(this))
        clearTaskC = BindingCommand(PhotoClearResetStrokesAction(this))
        clearTaskD = BindingCommand(PhotoClearUndoAction(this))

    }
}
