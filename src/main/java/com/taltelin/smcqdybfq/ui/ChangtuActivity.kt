/*
 * Hosts ChangTuFragment in the R.id.fragment container of the activity_picedit layout, with a
 * plain BaseViewModel from the MVVM base class. All setup happens in onCreate, which places the
 * fragment only on a fresh start. initView and showInterstitialAd do nothing.
 */
package com.taltelin.smcqdybfq.ui

import android.os.Bundle

import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.databinding.ActivityPiceditBinding
import com.taltelin.smcqdybfq.ui.fragment.ChangTuFragment
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmActivity

class ChangtuActivity : MvvmActivity<ActivityPiceditBinding, BaseViewModel>() {
    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_picedit
    }

    override fun getBindingVariable(): Int {
        return 3
    }

    override fun initView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picedit)
        // After re-creation the restored ChangTuFragment stays in the container.
        if (savedInstanceState != null) return
        val fragment = ChangTuFragment()
        val manager = supportFragmentManager
        val beginTransaction = manager.beginTransaction()
        // replace() removes whatever is already in the container.
        beginTransaction.replace(R.id.fragment,fragment)
        // commit() is asynchronous, so the fragment is attached when the transaction runs on the
        // main thread, not before onCreate returns.
        beginTransaction.commit()
    }

    override fun showInterstitialAd() {
    }
}
