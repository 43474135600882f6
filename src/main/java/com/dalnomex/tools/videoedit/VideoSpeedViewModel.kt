/*
 * Holds the speed screen's state LiveData, which VideoSpeedActivity observes, and two binding
 * commands whose action objects are constructed with this view model.
 */
package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.VideoSpeedCloseAction
import app.video.edit.VideoSpeedExportAction
import com.svkj.basemvvm.base.BaseViewModel

class VideoSpeedViewModel(
    application: Application
) : BaseViewModel(application) {
    val speedStateLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    val backCommand = BindingCommand<Any>(VideoSpeedCloseAction(this))
    val exportCommand = BindingCommand<Any>(VideoSpeedExportAction(this))

}
