/*
 * Builds a sticker-editing screen from the image paths passed in "imgPathList" and closes at once
 * when none arrive. Each path is loaded by Glide as a detached request, and the decoded drawable
 * is posted as a PhotoDiyAddStickerTask. The close, save and color-list controls are wired to
 * listeners that receive this activity.
 */
package com.taltelin.smcqdybfq.ui

import android.graphics.drawable.Drawable
import android.os.Handler
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.databinding.ActivityPhotoDiyBinding
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.monitor.HandlerHolder
import app.ui.PhotoDiyCloseListener
import app.ui.PhotoDiyAddStickerTask
import app.ui.PhotoDiyColorListener
import app.ui.PhotoDiySaveListener

/**
 * Loads every path from "imgPathList" and hands each loaded drawable to PhotoDiyAddStickerTask on
 * a shared Handler.
 */
class PhotoDiyActivity :
    MvvmActivity<ActivityPhotoDiyBinding, BaseViewModel>() {

    /**
     * Replaced in initView by the intent's list. The empty default keeps the field non-null before
     * and after that.
     */
    @JvmField
    var selectedImagePaths: java.util.ArrayList<String> = java.util.ArrayList()

    override fun getPageStyle(): Int {
        return 3
    }

    override fun initData() {

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_photo_diy
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    override fun initView() {
        // A missing extra becomes an empty list, so the check below also covers it.
        selectedImagePaths =
            intent.getStringArrayListExtra("imgPathList") ?: java.util.ArrayList()

        if (selectedImagePaths.isEmpty()) {
            finish()
            return
        }

        // Each path gets its own asynchronous request. Stickers are posted as each load completes,
        // so their order can differ from the list order.
        for (path in selectedImagePaths) {
            Glide.with(this)
                .load(path)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Glide passes a nullable resource, and this cast assumes a successful
                        // load always supplies one.
                        val drawable = resource as Drawable
                        // 懒加载共享的 Handler 单例
                        if (HandlerHolder.instance == null) {
                            synchronized(HandlerHolder::class.java) {
                                if (HandlerHolder.instance == null) {
                                    HandlerHolder.instance = HandlerHolder()
                                }
                            }
                        }
                        val handler: Handler = HandlerHolder.instance
                        // The task runs later on the handler's looper rather than inside Glide's
                        // callback.
                        handler.post(
                            PhotoDiyAddStickerTask(
                                this@PhotoDiyActivity,
                                drawable
                            )
                        )
                        // Returning false leaves Glide to finish delivering the resource to the
                        // submitted target as usual.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed path is skipped silently: it posts no task, and the other paths
                        // still load.
                        return false
                    }

                })
                .submit()
        }
        mViewDataBinding.btnClose.setOnClickListener(PhotoDiyCloseListener(this))
        mViewDataBinding.colorList.setOnItemClickListener(
            PhotoDiyColorListener(
                this
            )
        )
        mViewDataBinding.btnSave.setOnClickListener(
            PhotoDiySaveListener(
                this
            )
        )
    }

    companion object {
        const val defaultCode = 0
    }

}
