/*
 * Holds the ratio screen's state LiveData and the data-binding commands for its buttons. Each
 * command wraps an action object constructed with this view model, and VideoRateActivity observes
 * stateLiveData through a VideoRateStateObserver.
 */
package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.VideoRate3x4Action
import app.video.edit.VideoRateExportAction
import app.video.edit.VideoRatePauseAction
import app.video.edit.VideoRate1x1Action
import app.video.edit.VideoRate16x9Action
import app.video.edit.VideoRatePlayAction
import app.video.edit.VideoRateCloseAction
import app.video.edit.VideoRateOriginalAction
import app.video.edit.VideoRate9x16Action
import app.video.edit.VideoRate4x3Action
import com.svkj.basemvvm.base.BaseViewModel

class VideoRateViewModel(
    application: Application
) : BaseViewModel(application) {
    // 视频比例裁剪设置状态
    val stateLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    /**
     * All commands are created eagerly at construction, so every action object holds this view
     * model for its whole lifetime.
     */
    val backCommand = BindingCommand<Any>(VideoRateCloseAction(this))
    val exportCommand = BindingCommand<Any>(VideoRateExportAction(this))
    val ratioOriginalCommand = BindingCommand<Any>(VideoRateOriginalAction(this))
    val ratio9x16Command = BindingCommand<Any>(VideoRate9x16Action(this))
    val ratio16x9Command = BindingCommand<Any>(VideoRate16x9Action(this))
    val ratio1x1Command = BindingCommand<Any>(VideoRate1x1Action(this))
    val ratio4x3Command = BindingCommand<Any>(VideoRate4x3Action(this))
    val ratio3x4Command = BindingCommand<Any>(VideoRate3x4Action(this))
    val playCommand = BindingCommand<Any>(VideoRatePlayAction(this))
    val pauseCommand = BindingCommand<Any>(VideoRatePauseAction(this))

}
