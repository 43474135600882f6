/*
 * Holds the screen's three bound click commands, each wrapping an action object that is given this
 * view model, and the integer LiveData that the activity observes through
 * VideoMontageStateObserver.
 */
package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.VideoMontagePlayAction
import app.video.edit.VideoMontageCloseAction
import app.video.edit.VideoMontageExportAction
import com.svkj.basemvvm.base.BaseViewModel

class VideoMontageViewModel(application: Application) : BaseViewModel(application) {
    val backCommand: BindingCommand<Any> = BindingCommand<Any>(VideoMontageCloseAction(this))
    val playCommand: BindingCommand<Any> = BindingCommand<Any>(VideoMontagePlayAction(this))
    val exportCommand: BindingCommand<Any> = BindingCommand<Any>(VideoMontageExportAction(this))

    val durationLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
}
