/*
 * Exposes the progress LiveData that VideoClearActivity observes through ClearStateObserver. It
 * also holds four binding commands, clickCommandA, clear, back and play, and each of their actions
 * is built with this view model.
 */
package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.VideoClearSetState1Action
import app.video.edit.VideoClearRemoveAction
import app.video.edit.VideoClearCloseAction
import app.video.edit.VideoClearPlayAction
import com.svkj.basemvvm.base.BaseViewModel

class VideoClearActivityViewModel(application: Application) :
    BaseViewModel(application) {
    val progress = MutableLiveData<Int>()

    val clickCommandA = BindingCommand<Any>(
        VideoClearSetState1Action(this)
    )

    val clearCommand = BindingCommand<Any>(
        VideoClearRemoveAction(this)
    )

    val backCommand = BindingCommand<Any>(
        VideoClearCloseAction(this)
    )

    val playCommand = BindingCommand<Any>(
        VideoClearPlayAction(this)
    )
}
