/*
 * Shows the image named by the "imgPath" extra and wires the color list, back and save controls to
 * listeners that receive this activity. A missing or empty path closes the screen before any view
 * is set up.
 */
package com.taltelin.smcqdybfq.ui

import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.databinding.ActivityPhotoEditBinding
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmActivity
import com.bumptech.glide.Glide
import app.ui.ActivityFinishListener
import app.ui.TextColorPickListener
import app.ui.SaveClickListener

class PhotoEditActivity :
    MvvmActivity<ActivityPhotoEditBinding, BaseViewModel>() {
    @JvmField
    var imagePath: String = ""

    override fun getPageStyle(): Int {
        return 3
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_edit
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    override fun initView() {
        // Null and empty paths are treated alike. The return keeps initView from loading or wiring
        // anything after finish.
        imagePath = intent.getStringExtra("imgPath") ?: ""
        if (imagePath.isEmpty()) {
            finish()
            return
        }
        // The image loads asynchronously, so the listeners below are attached before it appears.
        Glide.with(this)
            .load(imagePath)
            .into((mViewDataBinding.ivPhoto))
        mViewDataBinding.colorList.setOnItemClickListener(
            TextColorPickListener(
                this
            )
        )
        mViewDataBinding.btnBack.setOnClickListener(
            ActivityFinishListener(
                this
            )
        )
        mViewDataBinding.btnSave.setOnClickListener(
            SaveClickListener(
                this
            )
        )

    }

    companion object {
        const val defaultCode = 0
    }
}
