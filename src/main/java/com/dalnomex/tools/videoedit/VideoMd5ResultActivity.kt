/*
 * Shows the outcome of an MD5 change: it previews the file from the "path" extra, prints the
 * before and after MD5 values when both are passed, and starts background work on two paths.
 * VideoMd5SizeTask runs on the activity's single-thread executor, while Md5ResultLoader runs in a
 * GlobalScope coroutine on the IO dispatcher. resultLiveData of VideoMd5ResultViewModel feeds
 * VideoMd5ResultObserver, and save failures arrive through showSaveError, which may be called from
 * any thread.
 */
package com.dalnomex.tools.videoedit

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.AppUtils
import app.video.edit.Md5ResultLoader
import app.video.edit.VideoMd5ResultObserver
import app.video.edit.VideoMd5SaveErrorTask
import app.video.edit.VideoMd5SizeTask
import app.player.release.MainThreadHandler
import app.player.release.MediaFileNamer
import app.player.release.PlayerReleaser
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.databinding.ActivityVideoMd5ResultBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 视频MD5信息
 */
class VideoMd5ResultActivity : MvvmActivity2<ActivityVideoMd5ResultBinding, VideoMd5ResultViewModel>() {
    var videoPath = ""
    var saveMode = 0
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * May be called off the main thread, so the UI part is posted to the main thread. The log
     * names 作品库 when MediaFileNamer.saveTarget is 0 and 相册 otherwise.
     */
    fun showSaveError(error: String?) {
        Log.e("applog", "保存到" + (if (MediaFileNamer.saveTarget==0) "作品库" else "相册") + "失败:" + error)
        MainThreadHandler.handler.post(VideoMd5SaveErrorTask(this, error))
    }

    override fun initData() {
        // toString() on a missing extra yields the text "null", so videoPath is never null but
        // then names no file.
        videoPath = intent.getStringExtra("path").toString()

        AppUtils.initPlayer(context, (viewDataBinding as ActivityVideoMd5ResultBinding).rxPlayer, videoPath)

        AppUtils.setOnReadyListener((viewDataBinding as ActivityVideoMd5ResultBinding).rxPlayer) {
            AppUtils.startPlay((viewDataBinding as ActivityVideoMd5ResultBinding).rxPlayer)
        }

        // Runs off the main thread; shutdownNow in onDestroy interrupts it if it is still running.
        executor.execute(VideoMd5SizeTask(this))
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // 调整距离状态栏的距离
        val layoutParams = (viewDataBinding as ActivityVideoMd5ResultBinding).titleLayout.layoutParams
        val constraintLayoutParams = layoutParams as ConstraintLayout.LayoutParams
        constraintLayoutParams.topMargin = AppUtils.getStatusBarHeight(context)
        (viewDataBinding as ActivityVideoMd5ResultBinding).titleLayout.setLayoutParams(constraintLayoutParams)

        // 从意图获取MD5值
        val old = intent.getStringExtra("oldMd5")
        val newMd5 = intent.getStringExtra("newMd5")

        // Both values are needed, e.g. an oldMd5 of "a1" with newMd5 missing hides md5Text
        // entirely instead of showing one line.
        if (!old.isNullOrEmpty() && !newMd5.isNullOrEmpty()) {
            (viewDataBinding as ActivityVideoMd5ResultBinding).md5Text.text = "转码前：${old}\n转码后：$newMd5"
        }else{
            (viewDataBinding as ActivityVideoMd5ResultBinding).md5Text.visibility = View.GONE
        }

        // GlobalScope is not tied to this activity, so the load keeps running after onDestroy
        // unless Md5ResultLoader stops itself.
        GlobalScope.launch(Dispatchers.IO) { Md5ResultLoader(this@VideoMd5ResultActivity).load() }

        (viewModel as VideoMd5ResultViewModel).resultLiveData.observe(this, VideoMd5ResultObserver(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_md5_result
    }

    override fun getBindingVariable(): Int {
        return 13
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(VideoMd5ResultViewModel::class.java)
    }

    override fun onDestroy() {
        // Player released and executor stopped before super.onDestroy.
        PlayerReleaser.release((viewDataBinding as ActivityVideoMd5ResultBinding).rxPlayer)
        executor.shutdownNow()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AppUtils.startPlay((viewDataBinding as ActivityVideoMd5ResultBinding).rxPlayer)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.pausePlayer((viewDataBinding as ActivityVideoMd5ResultBinding).rxPlayer)
    }


    companion object {
        const val defaultCode = 0
    }


}
