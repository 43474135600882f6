package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.AddMarkStateOneAction
import app.video.edit.AddMarkShowAction
import app.video.edit.AddMarkStateAction3
import app.video.edit.AddMarkStateAction4
import app.video.edit.AddMarkStateAction5

class AddMarkViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Created without a value, so observers get nothing until a result is posted; AddMarkActivity
     * observes it.
     */
    val resultLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Each command wraps an action bound from the layout, and each action gets this view model.
     */
    val backCommand = BindingCommand<Any>(AddMarkStateOneAction(this))

    val saveCommand = BindingCommand<Any>(AddMarkShowAction(this))

    val playCommand = BindingCommand<Any>(AddMarkStateAction3(this))
    val imageCommand = BindingCommand<Any>(AddMarkStateAction4(this))

    val textCommand = BindingCommand<Any>(AddMarkStateAction5(this))

}
