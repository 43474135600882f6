/*
 * Sets up a private-space screen with three rows, each wired to its own click listener, plus an ad
 * slot. initView is the only method with behaviour: it attaches the listeners and places an ad in
 * frameContainer.
 */
package com.taltelin.smcqdybfq.ui.fragment

import android.view.View

import app.media.mapping.InsertAdManager
import app.ui.handlers.PrivateVideoGateClickListener
import app.ui.handlers.PrivateFilesGateClickListener
import app.ui.handlers.SetPasswordClickListener

import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.databinding.Fragment3Binding
import com.svkj.basemvvm.base.BaseViewModel

class Fragment3 : com.svkj.basemvvm.base.MvvmFragment<Fragment3Binding, BaseViewModel>() {

    override fun getLayoutId(): Int =
        R.layout.fragment_3

    override fun initView(view: View) {
        // The three listeners are passed as existing values without being constructed, so every
        // instance of this fragment shares the same listener objects.
        binding.linearFirst.setOnClickListener(SetPasswordClickListener)
        binding.linearSecond.setOnClickListener(PrivateVideoGateClickListener)
        binding.linearThird.setOnClickListener(PrivateFilesGateClickListener)
        val container = binding.frameContainer
        // As on the other tab screens, the ad goes into frameContainer using that container's
        // context.
        InsertAdManager.getInstance().showAd(container.context, container, 4, "隐私空间信息流", null)
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    override fun initData() {
    }

    override fun getBindingVariable(): Int {
        return 3
    }
}
