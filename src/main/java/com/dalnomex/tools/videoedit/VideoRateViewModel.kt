package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.RateRunnable
import app.video.edit.RateShowModeAction
import app.video.edit.RateShowSpeedAction
import app.video.edit.RateShowSpeedAction2
import app.video.edit.RateStage5Call
import app.video.edit.RateStage9Call
import app.video.edit.VideoRateSetState1
import app.video.edit.VideoRateSetState3
import app.video.edit.VideoRateSetState4
import app.video.edit.VideoRateSetState7
import com.svkj.basemvvm.base.BaseViewModel

/**
 * Holds the crop screen state. The activity observes stateLiveData.
 */
class VideoRateViewModel(
    application: Application
) : BaseViewModel(application) {
    // 视频比例裁剪设置状态
    val stateLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    /**
     * Each command wraps an action that holds a reference to this view model.
     */
    val backCommand = BindingCommand<Any>(VideoRateSetState1(this))
    val exportCommand = BindingCommand<Any>(RateShowModeAction(this))
    val ratioOriginalCommand = BindingCommand<Any>(VideoRateSetState3(this))
    val ratio9x16Command = BindingCommand<Any>(VideoRateSetState4(this))
    val ratio16x9Command = BindingCommand<Any>(RateStage5Call(this))
    val ratio1x1Command = BindingCommand<Any>(RateShowSpeedAction2(this))
    val ratio4x3Command = BindingCommand<Any>(VideoRateSetState7(this))
    val ratio3x4Command = BindingCommand<Any>(RateRunnable(this))
    val playCommand = BindingCommand<Any>(RateStage9Call(this))
    val pauseCommand = BindingCommand<Any>(RateShowSpeedAction(this))

}
