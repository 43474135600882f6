/*
 * Backs the mirror screen. It holds a selected-index LiveData, which VideoMirrorActivity observes
 * through VideoMirrorStateObserver, and six binding commands for back, save and the four flip and
 * mirror options, each wrapping an action object built with this view model.
 */
package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel
import app.video.edit.VideoMirrorCloseAction
import app.video.edit.VideoMirrorSaveAction
import app.video.edit.VideoMirrorVerticalFlipAction
import app.video.edit.VideoMirrorHorizontalFlipAction
import app.video.edit.VideoMirrorHorizontalMirrorAction
import app.video.edit.VideoMirrorVerticalMirrorAction
import app.mvvm.core.binding.command.BindingCommand

class VideoMirrorViewModel(application: Application) : BaseViewModel(application) {
    val selectedIndex = MutableLiveData<Int>()
    val backCommand = BindingCommand<Any>(VideoMirrorCloseAction(this))
    val saveCommand = BindingCommand<Any>(VideoMirrorSaveAction(this))
    val flipHCommand = BindingCommand<Any>(VideoMirrorHorizontalFlipAction(this))
    val flipVCommand = BindingCommand<Any>(VideoMirrorVerticalFlipAction(this))
    val mirrorHCommand = BindingCommand<Any>(VideoMirrorHorizontalMirrorAction(this))
    val mirrorVCommand = BindingCommand<Any>(VideoMirrorVerticalMirrorAction(this))
}
