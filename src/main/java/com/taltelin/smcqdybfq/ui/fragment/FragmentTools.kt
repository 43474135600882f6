/*
 * Tools page that hands each of its six tool tiles to a click-listener object built with this
 * fragment. It also opens ChangtuActivity straight from button2 and shows an ad in adContainer
 * once the view is set up. openPictureSelector is the shared entry for picking one gallery image,
 * and it reports the chosen path string through the given callback.
 */
package com.taltelin.smcqdybfq.ui.fragment

import android.content.Intent
import android.view.View
import com.taltelin.smcqdybfq.databinding.FragmentToolsBinding
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmFragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.taltelin.smcqdybfq.ui.ChangtuActivity
import app.player.release.ImageEngineFactory
import app.media.mapping.InsertAdManager
import app.ui.handlers.PictureSelectCallback
import app.ui.handlers.ChangTuToolClickListener
import app.ui.handlers.PicEditToolClickListener
import app.ui.handlers.PhotoEditToolClickListener
import app.ui.handlers.TypeChangeToolClickListener
import app.ui.handlers.PhotoDiyToolClickListener
import app.ui.handlers.PhotocopyToolClickListener

class FragmentTools : MvvmFragment<FragmentToolsBinding, BaseViewModel>() {
    override fun initView(view: View?) {
        // Each listener receives the fragment itself, so it can reach public members such as
        // openPictureSelector and button2.
        mViewDataBinding.toolOne.setOnClickListener(PicEditToolClickListener(this@FragmentTools))
        mViewDataBinding.toolTwo.setOnClickListener(PhotoEditToolClickListener(this@FragmentTools))
        mViewDataBinding.toolThree.setOnClickListener(ChangTuToolClickListener(this@FragmentTools))
        mViewDataBinding.toolFour.setOnClickListener(TypeChangeToolClickListener(this@FragmentTools))
        mViewDataBinding.toolFive.setOnClickListener(PhotoDiyToolClickListener(this@FragmentTools))
        mViewDataBinding.toolSix.setOnClickListener(PhotocopyToolClickListener(this@FragmentTools))
        // Unlike the tiles, this click starts ChangtuActivity directly, with no picker step.
        mViewDataBinding.button2.setOnClickListener { startActivity(Intent(requireContext(), ChangtuActivity::class.java)) }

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

    /** Tool three's hidden button: its click opens the long-image collage. */
    val button2: View
        get() = mViewDataBinding.button2

    /**
     * Opens the gallery for images only, with the camera tile off and single-selection mode capped
     * at one, using the engine from ImageEngineFactory. The result goes to PictureSelectCallback,
     * which wraps function. requireActivity throws if the fragment is not attached, so call this
     * only while the fragment is attached.
     */
    fun openPictureSelector(function: (String) -> Unit) {
        PictureSelector.create(requireActivity())
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(false)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setMaxSelectNum(1)
            .setImageEngine(ImageEngineFactory.createEngine())
            .forResult(PictureSelectCallback(function))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
