package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.db.dao.VideoDao
import app.video.edit.ClearResultStage1Call
import app.video.edit.ClearResultStage2Call
import app.video.edit.ClearResultStage3Call
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.room.MyRoomDatabase
import m.f0.a.c.b.b

class VideoClearResultActivityViewModel(application: Application) : BaseViewModel(application) {

    @JvmField
    val resultLiveData = MutableLiveData<Int>()

    @JvmField
    var clearRecordDao: VideoDao = MyRoomDatabase.getInstance().coverDao()

    /**
     * Each command wraps its own stage call, built with this view model.
     */
    @JvmField
    val libraryCommand = b<Any>(ClearResultStage1Call(this))

    @JvmField
    val albumCommand = b<Any>(ClearResultStage2Call(this))

    @JvmField
    val shareCommand = b<Any>(ClearResultStage3Call(this))
}
