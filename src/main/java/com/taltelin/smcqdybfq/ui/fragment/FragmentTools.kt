package com.taltelin.smcqdybfq.ui.fragment

import android.content.Intent
import android.view.View
import com.taltelin.smcqdybfq.databinding.FragmentToolsBinding
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmFragment
import com.dalnomex.tools.R
import com.dalnomex.tools.widgets.photoselect.lib.basic.PictureSelectorSupporterActivity
import com.dalnomex.tools.widgets.photoselect.lib.config.PictureSelectionConfig
import java.util.Objects
import app.common.util.AppUtils
import app.player.release.ImageEngineFactory
import app.media.mapping.InsertAdManager
import app.tools.base.widget.picker.lib.selector.ActivityHolder
import app.ui.handlers.PictureSelectCallback
import app.ui.handlers.FragmentToolsClickListener
import app.ui.handlers.ToolsClick400Listener
import app.ui.handlers.ToolsClick401Listener
import app.ui.handlers.ToolsClick403Listener
import app.ui.handlers.ToolsClick404Listener
import app.ui.handlers.ToolsClick405Listener

class FragmentTools : MvvmFragment<FragmentToolsBinding, BaseViewModel>() {
    override fun initView(view: View?) {
        mViewDataBinding.toolOne.setOnClickListener(ToolsClick400Listener(this@FragmentTools))
        mViewDataBinding.toolTwo.setOnClickListener(ToolsClick401Listener(this@FragmentTools))
        mViewDataBinding.toolThree.setOnClickListener(FragmentToolsClickListener(this@FragmentTools))
        mViewDataBinding.toolFour.setOnClickListener(ToolsClick403Listener(this@FragmentTools))
        mViewDataBinding.toolFive.setOnClickListener(ToolsClick404Listener(this@FragmentTools))
        mViewDataBinding.toolSix.setOnClickListener(ToolsClick405Listener(this@FragmentTools))

        // 显示广告
        InsertAdManager.getInstance().showAd(
            mViewDataBinding.adContainer.context,
            mViewDataBinding.adContainer,
            6,
            "",
            null
        )
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    override fun initData() {}

    override fun getLayoutId(): Int = 2131558594

    override fun getBindingVariable(): Int = 3

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun openPictureSelector(fragment: FragmentTools, function: Function1<*, *>) {
            val activityHolder = ActivityHolder(fragment.requireActivity())
            val config = PictureSelectionConfig.a()
            config.f()
            config.a = 1
            config.m_3 = config.m_3
            config.D = false
            config.j = 1
            config.k = 1
            config.k = 1
            PictureSelectionConfig.M0 = ImageEngineFactory.createEngine()
            val callback = PictureSelectCallback(function)
            if (!AppUtils.isFastClick()) {
                val activity = Objects.requireNonNull(activityHolder.getActivity(), "Activity cannot be null")
                config.t0 = true
                config.v0 = false
                PictureSelectionConfig.P0 = callback
                if (PictureSelectionConfig.M0 == null && config.a != 3) {
                    throw NullPointerException("imageEngine is null,Please implement ImageEngine")
                }
                activity.startActivity(Intent(activity, PictureSelectorSupporterActivity::class.java))
                activity.overridePendingTransition(PictureSelectionConfig.O0.a().a, R.anim.ps_anim_fade_in)
            }
        }
    }
}
