/*
 * Holds the cover screen's state: VideoCoverActivity observes timeLiveData, and backCommand and
 * saveCommand wrap the close and save actions, each built with this view model.
 */
package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.VideoCoverCloseAction
import app.video.edit.VideoCoverSaveAction
import com.svkj.basemvvm.base.BaseViewModel

class VideoCoverViewModel(application: Application) : BaseViewModel(application) {
    val timeLiveData = MutableLiveData<Int>()
    val backCommand = BindingCommand<Any>(
        VideoCoverCloseAction(this))
    val saveCommand = BindingCommand<Any>(VideoCoverSaveAction(this))
}
