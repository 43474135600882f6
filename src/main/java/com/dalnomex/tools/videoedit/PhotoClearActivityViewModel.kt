package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.room.MyRoomDatabase
import app.mvvm.core.binding.command.BindingCommand
import app.db.dao.PhotoDao
import app.video.edit.PhotoClearResetCall
import app.video.edit.PhotoClearStage2Call
import app.video.edit.PhotoClearStage3Call
import app.video.edit.PhotoClearStage4Call

class PhotoClearActivityViewModel(application: Application) : BaseViewModel(application) {
    var photoDao: PhotoDao
    val clearCommand: BindingCommand<Any>
    val saveCommand: BindingCommand<Any>
    val resetCommand: BindingCommand<Any>
    val revokeCommand: BindingCommand<Any>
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
        // The pictures this screen saves go to the photo table.
        photoDao = MyRoomDatabase.getDatabase().getPhotoDao()
        clearCommand = BindingCommand(PhotoClearResetCall(this))
        saveCommand = BindingCommand(PhotoClearStage2Call(this))
        resetCommand = BindingCommand(PhotoClearStage3Call(this))
        revokeCommand = BindingCommand(PhotoClearStage4Call(this))

    }
}
