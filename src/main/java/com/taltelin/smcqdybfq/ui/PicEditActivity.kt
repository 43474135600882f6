/*
 * Starts the picture editor. The activity turns the path extra into a Uri and passes it to a new
 * PicEditFragment under the argument key "key", placed in the pic_fram container.
 */
package com.taltelin.smcqdybfq.ui

import android.net.Uri
import androidx.core.os.bundleOf
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmActivity
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.databinding.ActivityPiceditdBinding
import com.taltelin.smcqdybfq.ui.fragment.PicEditFragment

/** Hosts PicEditFragment (crop with ratio presets) on the picture at "imgPath". */
class PicEditActivity : MvvmActivity<ActivityPiceditdBinding, BaseViewModel>() {

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 3
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_piceditd
    }

    override fun initView() {
        val fragment = PicEditFragment()
        // A missing imgPath puts a null Uri under the key. The arguments are set before the commit
        // so the fragment has them when it is attached.
        fragment.arguments = bundleOf("key" to intent.getStringExtra("imgPath")?.let { Uri.parse(it) })
        supportFragmentManager.beginTransaction().replace(R.id.pic_fram, fragment).commit()
    }
}
