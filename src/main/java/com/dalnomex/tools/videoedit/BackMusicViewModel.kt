package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.BackMusicCloseAction
import app.video.edit.BackMusicMergeAction
import app.video.edit.BackMusicPlayAction
import app.video.edit.BackMusicVolumeAction
import app.video.edit.BackMusicLocalMusicAction
import app.video.edit.BackMusicVideoSoundAction
import app.video.edit.BackMusicVideoMp3Action

class BackMusicViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Starts at 0, so an observer gets 0 as soon as it becomes active, before any result is
     * posted.
     */
    val resultLiveData = MutableLiveData(0)

    /**
     * Each command wraps an action bound from the layout, and each action gets this view model.
     */
    val playCommand = BindingCommand<Any>(BackMusicCloseAction(this))
    val pauseCommand = BindingCommand<Any>(BackMusicMergeAction(this))
    val selectCommand = BindingCommand<Any>(BackMusicPlayAction(this))
    val cutCommand = BindingCommand<Any>(BackMusicVolumeAction(this))
    val volumeCommand = BindingCommand<Any>(BackMusicLocalMusicAction(this))
    val fadeCommand = BindingCommand<Any>(BackMusicVideoSoundAction(this))
    val exportCommand = BindingCommand<Any>(BackMusicVideoMp3Action(this))
}
