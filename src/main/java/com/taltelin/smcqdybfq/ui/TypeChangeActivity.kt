/*
 * Hosts TypeChangeFragment in the pic_fram container and passes it the image to work on. onCreate
 * parses the imgPath string extra into a Uri and puts it in the fragment's arguments under "key".
 * That value is null when the extra is missing. initView and showInterstitialAd are empty, so the
 * fragment does all the work.
 */
package com.taltelin.smcqdybfq.ui

import android.net.Uri
import android.os.Bundle

import androidx.core.os.bundleOf

import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.databinding.ActivityPiceditBinding
import com.taltelin.smcqdybfq.ui.fragment.TypeChangeFragment
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmActivity

class TypeChangeActivity : MvvmActivity<ActivityPiceditBinding, BaseViewModel>() {

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 3
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_piceditd
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_piceditd)
        val fragment = TypeChangeFragment()
        val args = bundleOf(("key" to intent.getStringExtra("imgPath")?.let { Uri.parse(it)}))
        fragment.arguments = args
        // replace removes any fragment already in pic_fram before adding the new one.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.pic_fram, fragment)
            commit()
        }
    }

    override fun initView() {

    }

    override fun showInterstitialAd() {
    }
}
