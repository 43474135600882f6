/*
 * Shows one image in a zoomable view and wires its back, save, mirror and rotate buttons to
 * listeners that receive this activity. The image path comes from the "photoPath" extra, and the
 * screen closes at once when that extra is missing or empty.
 */
package com.taltelin.smcqdybfq.ui

import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.databinding.ActivityPhotoCropBinding
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmActivity
import com.bumptech.glide.Glide
import app.ui.PhotoCropFinishListener
import app.ui.PhotoCropRotateListener
import app.ui.PhotoCropSaveListener
import app.ui.PhotoCropSymmetryListener

class PhotoCropActivity :
    MvvmActivity<ActivityPhotoCropBinding, BaseViewModel>() {
    @JvmField
    var photoPath: String = ""

    override fun getPageStyle(): Int {
        return 3
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_crop
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    override fun initView() {
        // A missing extra becomes an empty string, so one emptiness check covers both cases. The
        // return stops setup, since finish does not end initView.
        photoPath = intent.getStringExtra("photoPath") ?: ""
        if (photoPath.isEmpty()) {
            finish()
            return
        }

        mViewDataBinding.titleBar.leftImg?.setOnClickListener(PhotoCropFinishListener(this))

        // Zoom is bounded between 0.1 and 3, and the starting scale of 1 lies inside that range.
        mViewDataBinding.photoView.minimumScale = 0.1f
        mViewDataBinding.photoView.maximumScale = 3f
        mViewDataBinding.photoView.scale = 1f
        // centerInside scales the image down to fit the view without cropping and never enlarges
        // it.
        Glide.with(this)
            .load(photoPath)
            .centerInside()
            .into((mViewDataBinding.photoView))

        mViewDataBinding.btnSave.setOnClickListener(
            PhotoCropSaveListener(
                this
            )
        )
        mViewDataBinding.btnSymmetry.setOnClickListener(
            PhotoCropSymmetryListener(
                this
            )
        )
        mViewDataBinding.btnRotate.setOnClickListener(
            PhotoCropRotateListener(
                this
            )
        )
    }

    companion object {
        const val defaultCode = 0
    }

}
