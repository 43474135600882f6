/*
 * Holds the photo DAO and the four binding commands for the photo clearing screen. It also holds
 * three LiveData values that the activity observes: paint size, step and finish state.
 */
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
    var photoDao: PhotoDao
    val clearCommand: BindingCommand<Any>
    val saveCommand: BindingCommand<Any>
    val resetCommand: BindingCommand<Any>
    val revokeCommand: BindingCommand<Any>
    /**
     * Starts at 6, so the paint-size observer gets a value as soon as it subscribes; stepData and
     * finishData start empty.
     */
    val progressData =  MutableLiveData(6);
    val stepData =  MutableLiveData<Int>();
    val finishData =  MutableLiveData<Boolean>();

    init {
        // The pictures this screen saves go to the photo table.
        photoDao = MyRoomDatabase.getDatabase().getPhotoDao()
        clearCommand = BindingCommand(PhotoClearRemoveAction(this))
        saveCommand = BindingCommand(PhotoClearSaveAction(this))
        resetCommand = BindingCommand(PhotoClearResetStrokesAction(this))
        revokeCommand = BindingCommand(PhotoClearUndoAction(this))

    }
}
