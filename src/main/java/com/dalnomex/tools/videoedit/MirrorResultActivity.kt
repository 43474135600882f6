/*
 * Plays a video in a loop and, when asked, runs an ffmpeg command that pulls the audio track into
 * a new file, then returns that file's path to the calling screen with result code 999. initView
 * reads the input path and mode from the intent. In mode 1 the audio stream is copied into an .aac
 * file. In mode 2 an .mp3 is written, and a row is stored in the music table on the single-thread
 * executor before returning. runExtractCommand must run before returnAudio, because it is what
 * sets outputPath. The player plays on resume, pauses on stop and is released on destroy.
 */
package com.dalnomex.tools.videoedit

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.databinding.ActivityMirrorResultBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.util.concurrent.Executors
import app.common.util.AppUtils
import app.video.edit.MirrorResultDataListener
import app.video.edit.MirrorResultErrorTask
import app.video.edit.MirrorResultVideoListCoroutine
import app.video.edit.MirrorResultStateObserver
import app.video.edit.MirrorResultAudioListCoroutine
import app.player.release.MainThreadHandler
import app.player.release.MediaFileNamer
import app.player.release.PlayerReleaser
import app.db.entity.AudioEntity
import com.dalnomex.tools.videoedit.room.MyRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ToastUtils

class MirrorResultActivity : MvvmActivity2<ActivityMirrorResultBinding, BaseViewModel>() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Input video path from the "path" extra; it feeds the player, the video info loader and
     * ffmpeg's -i argument.
     */
    var filePath: String? = null
    /**
     * Set only by runExtractCommand; until then it is null, and that null is what returnAudio
     * would send back.
     */
    var outputPath: String? = null
    /**
     * Read from the "type" extra; only 1 and 2 change the labels or add ffmpeg arguments, so the
     * default 0 leaves both untouched.
     */
    var mode = DEFAULT_MODE
    var videoWidth: Float = 0f;
    var videoHeight: Float = 0f;
    var previewWidth: Float = 0f;
    var previewHeight: Float = 0f;
    var pendingSaveToast = 0

    /**
     * One worker thread, so database inserts run off the main thread and in the order they were
     * submitted; it is shut down in onDestroy.
     */
    val executor = Executors.newSingleThreadExecutor()

    override fun getLayoutId(): Int {
        return R.layout.activity_mirror_result
    }


    override fun getBindingVariable(): Int {
        return 7
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        filePath = intent.getStringExtra("path")
        mode = intent.getIntExtra("type", DEFAULT_MODE)
        val layoutParams = viewDataBinding.rightTxt.layoutParams as ConstraintLayout.LayoutParams
        // Moves the top-right label down by the status bar height so it is not drawn under the
        // bar.
        layoutParams.topMargin = AppUtils.getStatusBarHeight(context)
        viewDataBinding.rightTxt.layoutParams = layoutParams
        if (mode == 1) {
            viewDataBinding.rightTxt.text = "提取音乐"
            viewDataBinding.leftTxt.text = "提取音乐"
        } else if (mode == 2) {
            viewDataBinding.rightTxt.text = "提取音乐"
            // The target label depends on MediaFileNamer.saveTarget: 0 means the works library,
            // anything else the photo album. reportSaveError uses the same rule.
            viewDataBinding.leftTxt.text = "保存音频到" + if (MediaFileNamer.saveTarget == 0) "作品库" else "相册"
        }
        // Both list loaders run on the IO dispatcher at the same time, so neither can count on the
        // other having finished.
        GlobalScope.launch(Dispatchers.IO) { MirrorResultVideoListCoroutine(this@MirrorResultActivity).run() }
        GlobalScope.launch(Dispatchers.IO) { MirrorResultAudioListCoroutine(this@MirrorResultActivity).run() }
        (viewModel as MirrorResultActivityViewModel).statusData.observe(this, MirrorResultStateObserver(
            this
        )
        )
    }

    override fun initListener() {
        AppUtils.loadVideoInfo(context, filePath, MirrorResultDataListener(this))
        AppUtils.initPlayer(context, viewDataBinding.rxPlayer, filePath)
        // leftImg covers the player until it reports ready, and the end listener restarts
        // playback, so the video loops.
        AppUtils.setOnReadyListener(viewDataBinding.rxPlayer) { viewDataBinding.leftImg.visibility = View.GONE }
        AppUtils.setOnEndedListener(viewDataBinding.rxPlayer) { AppUtils.startPlay(viewDataBinding.rxPlayer) }
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(MirrorResultActivityViewModel::class.java)
    }

    override fun onDestroy() {
        // The player is released before the executor is stopped and before super.onDestroy;
        // shutdownNow also drops tasks that are still queued.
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

    fun runExtractCommand() {
        val commandList = RxFFmpegCommandList()
        // -vn drops the video stream; mode 1 copies the audio unchanged into an .aac path, and
        // mode 2 names mp3 as the codec for an .mp3 path.
        if (mode == 1) {
            commandList.append("-i")
            commandList.append(filePath)
            commandList.append("-vn")
            commandList.append("-c:a")
            commandList.append("copy")
            outputPath = AppUtils.createOutputPath("", "aac")
            commandList.append(outputPath)
        } else if (mode == 2) {
            commandList.append("-i")
            commandList.append(filePath)
            commandList.append("-vn")
            commandList.append("-c:a")
            commandList.append("mp3")
            outputPath = AppUtils.createOutputPath("", "mp3")
            Log.e("edit_log", "音乐地址：$outputPath")
            commandList.append(outputPath)
        }
        runCommand(commandList)
    }

    fun runCommand(commandList: RxFFmpegCommandList) {
        // Every ending callback (finish, cancel and error) dismisses the loading dialog, but only
        // finish goes on to returnAudio.
        showLoading()
        RxFFmpegInvoke.getInstance().runCommandRxJava(commandList.build())
            .subscribe(object : RxFFmpegSubscriber() {
                override fun onFinish() {
                    dismissLoading()
                    if (mode == 2) {
                        // Mode 2 also keeps the audio in the works: its row makes the audio collector toast.
                        executor.execute {
                            pendingSaveToast = 2
                            MyRoomDatabase.getDatabase().getMusicDao().insert(AudioEntity(System.currentTimeMillis(), AppUtils.getFileName(outputPath), outputPath))
                            // The insert runs on the executor thread, so returnAudio is posted
                            // back to the main thread and runs only after the row is written.
                            MainThreadHandler.handler.post { returnAudio() }
                        }
                    } else {
                        returnAudio()
                    }
                }

                override fun onProgress(progress: Int, progressTime: Long) {}

                override fun onCancel() {
                    dismissLoading()
                }

                override fun onError(message: String?) {
                    dismissLoading()
                    ToastUtils.showToast(context, message ?: "")
                }
            })
    }

    /** Hands the extracted audio back to the screen that asked for it. */
    fun returnAudio() {
        // The caller must check for result code 999; the path extra carries outputPath, or null if
        // no extraction ran.
        setResult(999, Intent().putExtra("path", outputPath))
        finish()
    }

    fun reportSaveError(result: String?) {
        val msg =
            "保存到" + (if (MediaFileNamer.saveTarget == 0) "作品库" else "相册") + "失败:" + result
        Log.e("edit_log", msg)
        // Posting to the main handler lets this be called from a worker thread; the error task
        // gets the raw result rather than msg.
        MainThreadHandler.handler.post(
            MirrorResultErrorTask(
                this, result
            )
        )
    }

}
