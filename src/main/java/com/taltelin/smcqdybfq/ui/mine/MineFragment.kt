/*
 * Builds the "mine" screen once in initView: it shows an ad in the layout's ad container, attaches
 * a click handler object (most built with this fragment) to each row, and sets up or hides the
 * copy-number row from a server-configured value. initData and initListener are empty, so that
 * setup does not depend on their call order.
 */
package com.taltelin.smcqdybfq.ui.mine

import android.text.TextUtils
import android.view.View
import app.media.mapping.InsertAdManager
import app.ui.mine.click.CopyNumberClick
import app.ui.mine.click.SecretSettingClick
import app.ui.mine.click.SuggestionClick
import app.ui.mine.click.WebViewTypeOneClick
import app.ui.mine.click.WebViewTypeZeroClick
import app.core.common.ui.mine.WechatClick
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.databinding.FragmentMineBinding
import com.hhjz.adlib.HHADSDK
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmFragment

class MineFragment : MvvmFragment<FragmentMineBinding, BaseViewModel>() {

    companion object {
        const val INDEX_DEFAULT = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * The screen keeps no state of its own, so the plain BaseViewModel from provideViewModel is
     * enough.
     */
    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    override fun initView(view: View) {
        //= = = = = = = = = = 信息流广告 = = = = = = = = = ==
        val adContainer = mViewDataBinding.adContainer         // 广告容器
        // The ad takes its context from the container view rather than from the fragment, and the
        // last argument is passed as null.
        InsertAdManager.getInstance().showAd(adContainer.context, adContainer, INDEX_DEFAULT + 1, "我的信息流", null)

        //建议&评价
        mViewDataBinding.suggestionLayout.setOnClickListener(SuggestionClick(this))
        //我的订单
        mViewDataBinding.orderLayout.setOnClickListener(WebViewTypeOneClick(this))
        //隐私设置
        mViewDataBinding.secretSettingLayout.setOnClickListener(SecretSettingClick(this))
        //关于我们
        mViewDataBinding.aboutUsLayout.setOnClickListener(WebViewTypeZeroClick(this))
        mViewDataBinding.wechatLayout.setOnClickListener(WechatClick)

        // 服务端配置格式：标题_号码
        val telNumber = HHADSDK.getServerValueByKey(requireActivity(), "telNumber")
        // TextUtils.isEmpty is true for both null and "", so a missing key hides the row instead
        // of leaving it clickable with no number.
        if (!TextUtils.isEmpty(telNumber)) {
            // For "Hotline_12345", split[0] "Hotline" becomes the title and split[1] "12345" the
            // number given to CopyNumberClick; any text after a second underscore is dropped.
            val split = telNumber.split('_')
            val telNumberTitle = split[0]
            val telNumberHint = split[1]
            mViewDataBinding.telCopyLayout.setOnClickListener(CopyNumberClick(this, telNumberHint, telNumberTitle))
        } else {
            mViewDataBinding.telCopyLayout.visibility = View.GONE
        }
    }

    /**
     * Nothing is loaded here; all wiring happens in initView.
     */
    override fun initData() {

    }

    override fun initListener() {

    }

    override fun getStatusBarMode(): Int {
        return 3
    }
}
