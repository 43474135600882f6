package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel
import app.video.edit.MirrorShowModeAction
import app.video.edit.MirrorShowModeAction2
import app.video.edit.MirrorShowModeAction3
import app.video.edit.VideoMirrorStateAction3
import app.video.edit.VideoMirrorStateAction5
import app.video.edit.VideoMirrorStateAction6
import app.mvvm.core.binding.command.BindingCommand

class VideoMirrorViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Observed by VideoMirrorActivity through VideoMirrorStateObserver.
     */
    val selectedIndex = MutableLiveData<Int>()
    /**
     * Each command is built with this view model, so its action runs against this same instance.
     */
    val backCommand = BindingCommand<Any>(MirrorShowModeAction(this))
    val saveCommand = BindingCommand<Any>(MirrorShowModeAction2(this))
    val flipHCommand = BindingCommand<Any>(VideoMirrorStateAction3(this))
    val flipVCommand = BindingCommand<Any>(MirrorShowModeAction3(this))
    val mirrorHCommand = BindingCommand<Any>(VideoMirrorStateAction5(this))
    val mirrorVCommand = BindingCommand<Any>(VideoMirrorStateAction6(this))
}
