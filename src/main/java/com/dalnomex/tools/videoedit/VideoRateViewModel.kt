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
    val rateInitProperty = BindingCommand<Any>(VideoRateCloseAction(this))
    val rateLoadingProperty = BindingCommand<Any>(VideoRateExportAction(this))
    val ratePreviewProperty = BindingCommand<Any>(VideoRateOriginalAction(this))
    val rateSizeProperty = BindingCommand<Any>(VideoRate9x16Action(this))
    val rateSpinnerProperty = BindingCommand<Any>(VideoRate16x9Action(this))
    val rateDurationProperty = BindingCommand<Any>(VideoRate1x1Action(this))
    val rateCropProperty = BindingCommand<Any>(VideoRate4x3Action(this))
    val rateAspectProperty = BindingCommand<Any>(VideoRate3x4Action(this))
    val rateResultProperty = BindingCommand<Any>(VideoRatePlayAction(this))
    val rateSaveProperty = BindingCommand<Any>(VideoRatePauseAction(this))

}
