/*
 * Opens the gallery picker as soon as data is initialised and sends the chosen image to
 * PhotocopyMediaCallback. Its show-left, show-right and save buttons are wired to listeners in
 * initListener. flipDrawable is a helper that returns a mirrored copy of a bitmap-backed drawable,
 * horizontally or vertically.
 */
package com.taltelin.smcqdybfq.ui

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.databinding.ActivityPhotocopyBinding
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import app.player.release.ImageEngineFactory
import app.ui.PhotocopyMediaCallback
import app.ui.PhotocopyShowLeftListener
import app.ui.PhotocopyShowRightListener
import app.ui.PhotocopySaveClickListener

class PhotocopyActivity :
    MvvmActivity<ActivityPhotocopyBinding, BaseViewModel>() {

    /**
     * The picker allows one image and hides the camera entry, so the callback receives a single
     * image from the gallery.
     */
    override fun initData() {
        //图片选择配置
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(false)
            .setMaxSelectNum(1)
            .setImageEngine(ImageEngineFactory.createEngine())
            .forResult(PhotocopyMediaCallback(this))
    }


    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_photocopy
    }

    override fun getPageStyle(): Int {
        return 3
    }

    override fun initView() {

    }

    override fun initListener() {

        mViewDataBinding.btnShowLeft.setOnClickListener(PhotocopyShowLeftListener(this))
        mViewDataBinding.btnShowRight.setOnClickListener(PhotocopyShowRightListener(this))
        mViewDataBinding.btnSave.setOnClickListener(PhotocopySaveClickListener(this))
    }

    /**
     * 镜像翻转图片（绘制）
     */
    fun flipDrawable(original: Drawable, isHorizontal: Boolean): Drawable {
        // The drawable must be a BitmapDrawable; any other type throws ClassCastException here.
        val bitmap = (original as BitmapDrawable).bitmap
        //Android的Matrix矩阵提供了对数字图像进行矩阵操作的方法。
        val matrix = Matrix()
        // Scaling one axis by -1 mirrors it. With a horizontal flip on a 200-pixel-wide bitmap,
        // the pixel in column 0 ends up in column 199.
        if (isHorizontal) {
            //对图片做水平翻转
            matrix.preScale(-1f, 1f)
        } else {
            //对图片做垂直翻转
            matrix.preScale(1f, -1f)
        }
        // A new bitmap is created with the same width and height, and the original is left as it
        // was. Passing true enables filtering while the matrix is applied.
        val bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        return BitmapDrawable(this.resources, bm)
    }

    companion object {
        const val defaultCode = 0
    }
}
