/*
 * View model for the local music list, holding a nullable position LiveData that the activity
 * observes and a back command bound to LocalMusicCloseAction.
 */
package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.LocalMusicCloseAction

class LocalMusicViewModel(application: Application) : BaseViewModel(application) {
    val positionLiveData = MutableLiveData<Int?>()

    val backCommand = BindingCommand<Any>(LocalMusicCloseAction(this))
}
