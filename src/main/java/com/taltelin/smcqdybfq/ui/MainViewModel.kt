/*
 * Holds the selected main tab as LiveData starting at 0, with five binding commands that each wrap
 * a tab-selection handler built with this view model. MainActivity observes pageSelection, and its
 * back-key handling writes 0 into it.
 */
package com.taltelin.smcqdybfq.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel
import app.mvvm.core.binding.command.BindingCommand
import app.ui.SelectMainTab0
import app.ui.SelectMainTab1
import app.ui.SelectMainTab2
import app.ui.SelectMainTab3
import app.ui.SelectMainTab4

class MainViewModel(application: Application) : BaseViewModel(application) {
    //UI控件的观察
    @JvmField
    val pageSelection = MutableLiveData<Int>(0)

    //菜单选中
    @JvmField
    val tab0 = BindingCommand<Any>(SelectMainTab0(this))
    @JvmField
    val tab1 = BindingCommand<Any>(SelectMainTab1(this))
    @JvmField
    val tab2 = BindingCommand<Any>(SelectMainTab2(this))
    @JvmField
    val tab3 = BindingCommand<Any>(SelectMainTab3(this))
    @JvmField
    val tab4 = BindingCommand<Any>(SelectMainTab4(this))
}
