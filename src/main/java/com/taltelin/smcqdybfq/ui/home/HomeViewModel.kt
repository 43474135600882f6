/*
 * Holds a single integer LiveData for HomeFragment's view model, created with no initial value.
 */
package com.taltelin.smcqdybfq.ui.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel

class HomeViewModel(application: Application) : BaseViewModel(application){

    val integerLiveData: MutableLiveData<Int> = MutableLiveData()
}
