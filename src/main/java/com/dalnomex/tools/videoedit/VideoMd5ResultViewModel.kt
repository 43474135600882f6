/*
 * Holds the MD5 result screen's state: resultLiveData feeds VideoMd5ResultObserver in
 * VideoMd5ResultActivity, and the back and save commands wrap actions built with this view model.
 */
package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.VideoMd5ResultSaveAction
import app.video.edit.VideoMd5ResultCloseAction
import app.db.dao.VideoDao
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.room.MyRoomDatabase

class VideoMd5ResultViewModel(application: Application) : BaseViewModel(application) {
    val resultLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Taken once at construction from the shared Room database.
     */
    var dao: VideoDao = MyRoomDatabase.getDatabase().getVideoDao()

    val backCommand:BindingCommand<Any> = BindingCommand(VideoMd5ResultCloseAction(this))

    val saveCommand:BindingCommand<Any> = BindingCommand(VideoMd5ResultSaveAction(this))

}
