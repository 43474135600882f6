package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.VideoFilterStateAction4
import app.video.edit.VideoFilterStateOneAction
import app.video.edit.VideoFilterStateThreeAction
import app.video.edit.VideoFilterStateTwoAction
import com.svkj.basemvvm.base.BaseViewModel

class VideoFilterViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Observed by VideoFilterActivity through VideoFilterStateObserver.
     */
    val selectedIndex: MutableLiveData<Int> = MutableLiveData()

    /**
     * Each command wraps an action that holds this view model, so its state is reached through the
     * action.
     */
    val backCommand: BindingCommand<Any> = BindingCommand(VideoFilterStateOneAction(this))

    val saveCommand: BindingCommand<Any> = BindingCommand(VideoFilterStateTwoAction(this))

    val pauseCommand: BindingCommand<Any> = BindingCommand(VideoFilterStateThreeAction(this))

    val playCommand: BindingCommand<Any> = BindingCommand(VideoFilterStateAction4(this))

}
