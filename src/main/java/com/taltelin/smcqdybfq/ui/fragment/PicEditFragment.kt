/*
 * Crop screen for one picture: it shows the Uri passed under the "key" argument and hands the
 * back, crop-ratio and save buttons to listener objects built with this fragment. Those listeners
 * get the fragment, whose public customImageCropView and succeedDialog are set in initView.
 * Reading either one before initView runs throws UninitializedPropertyAccessException.
 */
package com.taltelin.smcqdybfq.ui.fragment

import android.net.Uri
import android.view.View
import com.taltelin.smcqdybfq.databinding.FragmentPicEditBinding
import com.taltelin.smcqdybfq.dialog.SuccessDialog
import com.taltelin.smcqdybfq.widget.CustomImageCropView2
import com.svkj.basemvvm.base.MvvmFragment
import app.ui.handlers.BackPressedListener
import app.ui.handlers.CropAllListener
import app.ui.handlers.CropRatio16x9Listener
import app.ui.handlers.CropRatio1x1Listener
import app.ui.handlers.CropRatio4x3Listener
import app.ui.handlers.CropRatio9x16Listener
import app.ui.handlers.SavePicEditClickListener

class PicEditFragment : MvvmFragment<FragmentPicEditBinding, com.svkj.basemvvm.base.BaseViewModel>() {
    var imagePath = ""
    lateinit var customImageCropView: CustomImageCropView2
    lateinit var succeedDialog: SuccessDialog

    override fun initView(view: View?) {
        // 接收图片
        if (arguments != null) {
            // A missing Uri leaves imageView unset, and an exception from setImageURI is swallowed
            // the same way, so the page opens without a picture instead of failing.
            val sourceUri = arguments?.getParcelable<Uri>("key")
            if (sourceUri != null) {
                try {
                    mViewDataBinding.imageView.setImageURI(sourceUri)
                } catch (e: Exception) {}
            }
        }

        // A new dialog is created on each initView, so the instance reachable through
        // succeedDialog changes when the view is rebuilt.
        succeedDialog = SuccessDialog()
        // Assigned before the listeners below are built, so they all see the same crop view.
        customImageCropView = mViewDataBinding.cropImageView

        mViewDataBinding.back.setOnClickListener(BackPressedListener(this))
        mViewDataBinding.cropAll.setOnClickListener(CropAllListener(this))
        mViewDataBinding.cropRatio4x3.setOnClickListener(CropRatio4x3Listener(this))
        mViewDataBinding.cropRatio1x1.setOnClickListener(CropRatio1x1Listener(this))
        mViewDataBinding.cropRatio.setOnClickListener(CropRatio9x16Listener(this))
        mViewDataBinding.cropRatio16x9.setOnClickListener(CropRatio16x9Listener(this))

        mViewDataBinding.save.setOnClickListener(SavePicEditClickListener(this))
    }

    override fun createViewModel(): com.svkj.basemvvm.base.BaseViewModel {
        return provideViewModel(com.svkj.basemvvm.base.BaseViewModel::class.java)
    }

    override fun initData() {}

    override fun getLayoutId(): Int = 2131558592

    override fun getBindingVariable(): Int = 3

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
