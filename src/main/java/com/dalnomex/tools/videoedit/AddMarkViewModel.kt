/*
 * Holds the state and commands for the add-mark screen. resultLiveData is observed by
 * AddMarkActivity in initView, and five BindingCommand fields each wrap an action object built
 * with this view model.
 */
package com.dalnomex.tools.videoedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel
import app.mvvm.core.binding.command.BindingCommand
import app.video.edit.AddMarkCloseAction
import app.video.edit.AddMarkApplyAction
import app.video.edit.AddMarkPlayAction
import app.video.edit.AddMarkImageMarkAction
import app.video.edit.AddMarkTextMarkAction

class AddMarkViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Created with no initial value, so observers are not called until a value is set.
     */
    val resultLiveData: MutableLiveData<Int> = MutableLiveData()

    val backCommand = BindingCommand<Any>(AddMarkCloseAction(this))

    val saveCommand = BindingCommand<Any>(AddMarkApplyAction(this))

    val playCommand = BindingCommand<Any>(AddMarkPlayAction(this))
    val imageCommand = BindingCommand<Any>(AddMarkImageMarkAction(this))

    val textCommand = BindingCommand<Any>(AddMarkTextMarkAction(this))

}
