package com.taltelin.smcqdybfq.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import app.main.core.ui.home.HomeFifthIconClick
import app.main.core.ui.home.HomeFirstIconClick
import app.main.core.ui.home.HomeFourthIconClick
import app.main.core.ui.home.HomeSecondIconClick
import app.main.core.ui.home.HomeThirdIconClick
import app.media.mapping.BitmapUtil
import app.media.mapping.InsertAdManager
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.bean.ImageItem
import com.taltelin.smcqdybfq.databinding.FragmentHomeBinding
import com.taltelin.smcqdybfq.ui.PhotoCropActivity
import com.svkj.basemvvm.base.MvvmFragment
import m.f.a.a.a_2
import m0.b.a.c_2
import m0.b.a.j_2
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : MvvmFragment<FragmentHomeBinding, HomeViewModel>() {

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        binding.run {
            iconFirst.setOnClickListener(HomeFirstIconClick(this@HomeFragment))
            iconSecond.setOnClickListener(HomeSecondIconClick(this@HomeFragment))
            iconThird.setOnClickListener(HomeThirdIconClick)
            iconFourth.setOnClickListener(HomeFourthIconClick)
            iconFifth.setOnClickListener(HomeFifthIconClick)
            InsertAdManager.getInstance().showAd(frameContainer.context, frameContainer, 2, "首页信息流", null)
        }

        // Registration is guarded by f, so k runs at most once for this fragment; onDestroy undoes
        // it under the same check.
        if (!c_2.c().f(this)) {
            c_2.c().k(this)
        }
    }

    override fun initData() {}

    override fun getLayoutId() = R.layout.fragment_home

    override fun getViewModel() = provideViewModel(HomeViewModel::class.java)

    override fun getBindingVariable() = 4

    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        if (c_2.c().f(this))
            c_2.c().m(this)
    }

    /**
     * Runs on the main thread because it starts an activity; requireContext throws if the fragment
     * is detached when the event arrives.
     */
    @j_2(threadMode = ThreadMode.MAIN)
    fun onSelect(item: ImageItem) {
        val path: String? = item.path
        var isCheck = false
        if (path != null) {
            when {
                path.startsWith("content://") -> {
                    isCheck = BitmapUtil.getPathFromUri(Uri.parse(path), null)?.let { a_2.k(it) } ?: false
                }
                else -> {
                    isCheck = a_2.k(path)
                }

            }
        }
        if(isCheck){
            val context = requireContext()
            val intent = Intent(context, PhotoCropActivity::class.java)
            intent.putExtra("photoPath",item.path)
            context.startActivity(intent)
        }
    }
}
