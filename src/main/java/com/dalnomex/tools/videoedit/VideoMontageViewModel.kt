package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.VideoMontageSetState2Action
import app.video.edit.VideoMontageStateOneCall
import app.video.edit.VideoMontageStateThreeCall
import com.svkj.basemvvm.base.BaseViewModel

/**
 * Holds the commands bound from the layout and the duration LiveData watched by
 * VideoMontageActivity.
 */
class VideoMontageViewModel(application: Application) : BaseViewModel(application) {
    val backCommand: BindingCommand<Any> = BindingCommand<Any>(VideoMontageStateOneCall(this))
    val playCommand: BindingCommand<Any> = BindingCommand<Any>(VideoMontageSetState2Action(this))
    val exportCommand: BindingCommand<Any> = BindingCommand<Any>(VideoMontageStateThreeCall(this))

    /**
     * Observed by VideoMontageActivity through VideoMontageStateObserver.
     */
    val durationLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
}
