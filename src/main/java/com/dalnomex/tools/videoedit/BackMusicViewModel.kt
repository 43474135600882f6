package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.BackMusicSetState1Action
import app.video.edit.BackMusicStateTwoAction
import app.video.edit.BackMusicStateThreeCall
import app.video.edit.BackMusicStateFourAction
import app.video.edit.BackMusicSetState5Action
import app.video.edit.BackMusicSetState6Action
import app.video.edit.BackMusicSetState7Action

class BackMusicViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Starts at 0, so an observer gets 0 as soon as it becomes active, before any result is
     * posted.
     */
    val resultLiveData = MutableLiveData(0)

    /**
     * Each command wraps an action bound from the layout, and each action gets this view model.
     */
    val backCommand = BindingCommand<Any>(BackMusicSetState1Action(this))
    val exportCommand = BindingCommand<Any>(BackMusicStateTwoAction(this))
    val playCommand = BindingCommand<Any>(BackMusicStateThreeCall(this))
    val volumeCommand = BindingCommand<Any>(BackMusicStateFourAction(this))
    val localMusicCommand = BindingCommand<Any>(BackMusicSetState5Action(this))
    val videoMusicCommand = BindingCommand<Any>(BackMusicSetState6Action(this))
    val videoMp3Command = BindingCommand<Any>(BackMusicSetState7Action(this))
}
