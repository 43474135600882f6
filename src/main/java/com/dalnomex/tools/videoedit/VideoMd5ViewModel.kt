/*
 * Holds a selected index as observable LiveData and exposes back and save binding commands, each
 * built around an action object given this view model.
 */
package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel
import app.video.edit.VideoMd5CloseAction
import app.video.edit.VideoMd5SaveAction
import app.mvvm.core.binding.command.BindingCommand

class VideoMd5ViewModel(application: Application) : BaseViewModel(application) {

    val selectedIndex = MutableLiveData<Int>()
    val backCommand = BindingCommand<Any>(VideoMd5CloseAction(this))
    val saveCommand = BindingCommand<Any>(VideoMd5SaveAction(this))

}
