package com.taltelin.smcqdybfq.ui

import android.graphics.drawable.Drawable
import android.os.Handler
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.databinding.ActivityPhotoDiyBinding
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmActivity
import m.h.a.b
import m.h.a.n.a_2
import m.h.a.n.r.r_2
import m.h.a.r.f_2
import m.h.a.r.g_2
import m.h.a.r.l.h_2
import m.h.a.t.d_2
import app.monitor.HandlerHolder
import app.ui.CloseClickListener2
import app.ui.PhotoDiyBackgroundTask
import app.ui.PhotoDiyColorListener
import app.ui.PhotoDiySaveListener

/**
 * Loads every path from "imgPathList" and hands each loaded drawable to PhotoDiyBackgroundTask on
 * a shared Handler.
 */
class PhotoDiyActivity :
    MvvmActivity<ActivityPhotoDiyBinding, BaseViewModel>() {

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
        selectedImagePaths =
            intent.getStringArrayListExtra("imgPathList") ?: java.util.ArrayList()

        // A missing or empty list closes the screen before any load is submitted or any listener
        // is attached.
        if (selectedImagePaths.isEmpty()) {
            finish()
            return
        }

        // One request is submitted per path, so the background task is posted once per image that
        // finishes loading.
        for (e in selectedImagePaths) {
            val request = b.g(this)
                .l(e)
                .A(object : g_2<Drawable> {
                    override fun i(
                        resource: Drawable?,
                        model: Any?,
                        target: h_2<Drawable>?,
                        dataSource: a_2?,
                        isFirstResource: Boolean
                    ): Boolean {
                        val drawable = resource as Drawable
                        // 懒加载共享的 Handler 单例
                        if (HandlerHolder.instance == null) {
                            synchronized(HandlerHolder::class.java) {
                                if (HandlerHolder.instance == null) {
                                    HandlerHolder.instance = HandlerHolder()
                                }
                            }
                        }
                        // Every load posts to this single shared Handler, so the tasks run one
                        // after another on its thread.
                        val handler: Handler = HandlerHolder.instance
                        handler.post(
                            PhotoDiyBackgroundTask(
                                this@PhotoDiyActivity,
                                drawable
                            )
                        )
                        return false
                    }

                    override fun g(
                        e: r_2?,
                        model: Any?,
                        target: h_2<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                })
            // 同一个对象既作为目标也作为监听提交加载
            val futureTarget = f_2<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE)
            request.G(futureTarget, futureTarget, request, d_2.b)
        }
        mViewDataBinding.btnClose.setOnClickListener(CloseClickListener2(this))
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
