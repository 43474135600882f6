/*
 * Holds the chosen output type index, starting at 0, and the picked image Uri as LiveData, so
 * fragments of one activity can share them.
 */
package com.taltelin.smcqdybfq.ui.fragment

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel

class TypeChangeViewModel(
    application: Application
): BaseViewModel(application) {
    init {
        // 未被使用
        MutableLiveData(0)
    }
    val selectedType: MutableLiveData<Int> = MutableLiveData(0)
    val imageUri: MutableLiveData<Uri?> = MutableLiveData<Uri?>(null)
    init {
        // 未被使用
        MutableLiveData<Any>()
    }
}
