/*
 * Holds the state and commands for the background-music screen. It has one Int LiveData and seven
 * BindingCommand fields, covering close, merge, play, volume, local music, video sound and video
 * MP3, each wrapping an action object that is given this view model.
 */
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
     * Starts at 0, so an observer gets 0 as soon as it becomes active, before any action sets a
     * value.
     */
    val resultLiveData = MutableLiveData(0)

    val backCommand = BindingCommand<Any>(BackMusicCloseAction(this))
    val exportCommand = BindingCommand<Any>(BackMusicMergeAction(this))
    val playCommand = BindingCommand<Any>(BackMusicPlayAction(this))
    val volumeCommand = BindingCommand<Any>(BackMusicVolumeAction(this))
    val localMusicCommand = BindingCommand<Any>(BackMusicLocalMusicAction(this))
    val videoMusicCommand = BindingCommand<Any>(BackMusicVideoSoundAction(this))
    val videoMp3Command = BindingCommand<Any>(BackMusicVideoMp3Action(this))
}
