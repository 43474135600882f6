/*
 * Plays the video whose address arrives in the "url" intent extra, and offers a save button whose
 * label follows MediaFileNamer.saveTarget. initView places the title bar below the status bar,
 * starts clearResultListerCoroutine on the IO dispatcher and observes the view model's
 * resultLiveData. initData hands the address and an end-of-playback action to the player. The
 * lifecycle callbacks start the player on resume, pause it on stop, and release it and shut down
 * the executor on destroy.
 */
package com.dalnomex.tools.videoedit

import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import app.player.release.MediaFileNamer
import app.player.release.MainThreadHandler
import app.player.release.PlayerReleaser
import app.video.edit.ClearResultPlayerAction
import app.video.edit.VideoClearResultObserver
import app.video.edit.VideoClearSaveErrorTask
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.databinding.ActivityVideoClearResultBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import app.common.util.AppUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import app.video.edit.clearResultListerCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VideoClearResultActivity : MvvmActivity2<ActivityVideoClearResultBinding, VideoClearResultActivityViewModel>() {

    companion object {

        const val DEFAULT_INDEX = 0
    }

    @JvmField
    var videoUrl: String? = null

    @JvmField
    var pageIndex = DEFAULT_INDEX

    /**
     * Single-thread executor; onDestroy calls shutdownNow, which interrupts a running task and
     * drops queued ones.
     */
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun getLayoutId(): Int {
        return R.layout.activity_video_clear_result
    }

    override fun initView() {
        //状态高
        val layoutParams = viewDataBinding.titleBar.layoutParams as ConstraintLayout.LayoutParams
        // A top margin equal to the status bar height keeps the title bar out from under the
        // status bar.
        layoutParams.topMargin = AppUtils.getStatusBarHeight(context)
        viewDataBinding.titleBar.layoutParams = layoutParams
        // A saveTarget of zero means the works library, anything else the album; showSaveError uses
        // the same rule and both must stay in step.
        viewDataBinding.tvSave.text = if (MediaFileNamer.saveTarget == 0) {
            "保存到作品库"
        } else {
            "保存到相册"
        }
        // GlobalScope is not tied to this activity, so destroying the activity does not cancel
        // this coroutine.
        GlobalScope.launch(Dispatchers.IO) { clearResultListerCoroutine() }
        // The activity is the lifecycle owner, so the observer gets values only while started and
        // is removed on destroy.
        viewModel.resultLiveData.observe(this, VideoClearResultObserver(this))
    }

    override fun initData() {
        // Null when the intent has no "url" extra.
        videoUrl = intent.getStringExtra("url")
        AppUtils.initPlayer(context, viewDataBinding.rxPlayer, videoUrl)
        AppUtils.setOnEndedListener(viewDataBinding.rxPlayer, ClearResultPlayerAction(this))
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(VideoClearResultActivityViewModel::class.java)
    }


    override fun onDestroy() {
        // The player is released before the executor stops and before the base class tears down.
        PlayerReleaser.release(viewDataBinding.rxPlayer)
        executor.shutdownNow()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AppUtils.startPlay(viewDataBinding.rxPlayer)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.pausePlayer(viewDataBinding.rxPlayer)
    }

    fun showSaveError(errorCode: String) {
        // With saveTarget 0 and errorCode "E1", the message is "保存到作品库失败:E1".
        val message = "保存到${if (MediaFileNamer.saveTarget == 0) "作品库" else "相册"}失败:$errorCode"
        Log.e("dev_tag", message)
        // Posting to the main-thread handler runs the error task on the main thread, whatever
        // thread calls showSaveError.
        MainThreadHandler.handler.post(VideoClearSaveErrorTask(this, errorCode))
    }

    override fun getBindingVariable(): Int {
        return 18
    }
}
