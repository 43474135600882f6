/*
 * Shows a preview of the video passed in the "path" extra, with the title bar placed below the
 * status bar and selectedIndex of VideoMd5ViewModel routed to VideoMd5StateObserver. The player
 * starts once ready and on every resume, pauses on stop and is released on destroy, and the
 * activity's single-thread executor is shut down at the same time.
 */
package com.dalnomex.tools.videoedit

import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.AppUtils
import app.video.edit.VideoMd5StateObserver
import app.player.release.PlayerReleaser
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.databinding.ActivityVideoMd5Binding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 视频MD5信息
 */
class VideoMd5Activity : MvvmActivity2<ActivityVideoMd5Binding, VideoMd5ViewModel>() {
    var videoPath: String? = null
    /**
     * One worker thread, so submitted tasks run one at a time in submission order; shutdownNow in
     * onDestroy interrupts a running task and drops queued ones.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    override fun initData() {
        // Read here rather than in initView, so the path is set right before initPlayer uses it.
        videoPath = intent.getStringExtra("path")

        AppUtils.initPlayer(context, (viewDataBinding as ActivityVideoMd5Binding).rxPlayer, videoPath)

        AppUtils.setOnReadyListener((viewDataBinding as ActivityVideoMd5Binding).rxPlayer) {
            AppUtils.startPlay((viewDataBinding as ActivityVideoMd5Binding).rxPlayer)
        }

    }

    override fun initView() {
        // 调整距离状态栏的距离
        val layoutParams = (viewDataBinding as ActivityVideoMd5Binding).titleLayout.layoutParams
        val constraintLayoutParams = layoutParams as ConstraintLayout.LayoutParams
        constraintLayoutParams.topMargin = AppUtils.getStatusBarHeight(context)
        (viewDataBinding as ActivityVideoMd5Binding).titleLayout.setLayoutParams(constraintLayoutParams)

        (viewModel as VideoMd5ViewModel).selectedIndex.observe(this, VideoMd5StateObserver(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_md5
    }

    override fun getBindingVariable(): Int {
        return 14
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(
            VideoMd5ViewModel::class.java
        )
    }

    override fun onDestroy() {
        PlayerReleaser.release((viewDataBinding as ActivityVideoMd5Binding).rxPlayer)
        AppUtils.releasePlayer()
        // Stopped before super.onDestroy so queued tasks never start after the activity is gone.
        executor.shutdownNow()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AppUtils.startPlay((viewDataBinding as ActivityVideoMd5Binding).rxPlayer)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.pausePlayer((viewDataBinding as ActivityVideoMd5Binding).rxPlayer)
    }



    companion object {
        const val defaultCode = 0
    }
}
