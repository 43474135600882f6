/*
 * Holds the filter screen's UI state and button commands: selectedIndex is observed by
 * VideoFilterActivity through VideoFilterStateObserver, and each BindingCommand wraps an action
 * built with this view model for back, save, pause and play.
 */
package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.VideoFilterPlayAction
import app.video.edit.VideoFilterCloseAction
import app.video.edit.VideoFilterPauseAction
import app.video.edit.VideoFilterSaveAction
import com.svkj.basemvvm.base.BaseViewModel

class VideoFilterViewModel(application: Application) : BaseViewModel(application) {
    val selectedIndex: MutableLiveData<Int> = MutableLiveData()

    val backCommand: BindingCommand<Any> = BindingCommand(VideoFilterCloseAction(this))

    val saveCommand: BindingCommand<Any> = BindingCommand(VideoFilterSaveAction(this))

    val pauseCommand: BindingCommand<Any> = BindingCommand(VideoFilterPauseAction(this))

    val playCommand: BindingCommand<Any> = BindingCommand(VideoFilterPlayAction(this))

}
