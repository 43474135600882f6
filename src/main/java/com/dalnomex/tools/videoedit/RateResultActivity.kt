/*
 * Shows a video in a looping player and re-encodes it with ffmpeg at a chosen output width and
 * frame rate. initView reads the source path, pushes the title text below the status bar, starts
 * RateResultLoader on the IO dispatcher, and wires up the progress observer and both seek bars.
 * initData loads the video info and starts the player, which restarts itself whenever it reaches
 * the end. transcode builds the ffmpeg command from resolutionIndex and frameRateIndex. When
 * ffmpeg finishes, transcode records the output in the Room video table on a single background
 * thread. Playback resumes in onResume, pauses in onStop and is released in onDestroy.
 */
package com.dalnomex.tools.videoedit

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.AppUtils
import app.video.edit.RateResultColorSeekListener
import app.video.edit.RateResultInfoListener
import app.video.edit.RateResultLoader
import app.video.edit.RateResultSpeedSeekListener
import app.video.edit.RateResultStateObserver
import app.player.release.MediaFileNamer
import app.player.release.PlayerReleaser
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.databinding.ActivityRateResultBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import app.db.entity.VideoEntity
import app.player.release.TimeFormatter
import com.dalnomex.tools.videoedit.room.MyRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ToastUtils
import java.io.File

class RateResultActivity : MvvmActivity2<ActivityRateResultBinding, RateResultViewModel>() {
    /**
     * Source file from the "path" extra, or null when the extra is absent; transcode uses it both
     * as the ffmpeg input and as the base for outputPath.
     */
    var path: String? = null
    /**
     * Set by transcode before ffmpeg starts, then read on the executor thread in onFinish.
     */
    var outputPath: String? = null

    var videoWidth = 0.0f
    var videoHeight = 0.0f

    var previewWidth = 0.0f
    var previewHeight = 0.0f

    var pendingSaveToast = 0
    /**
     * In transcode, values 0, 1 and 2 give an output width of 540, 720 and 1080; the default 2
     * gives 1080. Any other value leaves the width at 0 in the scale filter.
     */
    var resolutionIndex = 2
    /**
     * In transcode, values 0 to 5 pick the "-r" string. Any other value leaves that string empty,
     * and the empty string is still appended after "-r".
     */
    var frameRateIndex = 3

    companion object {
        const val ZERO = 0
    }

    override fun getLayoutId() = R.layout.activity_rate_result
    /**
     * Runs the database insert off the main thread. onDestroy calls shutdownNow, so an insert
     * still queued at that point is discarded.
     */
    val mExecutorService: ExecutorService =
        Executors.newSingleThreadExecutor()

    override fun getBindingVariable() = 9

    override fun initView() {
        path = intent.getStringExtra("path")
        intent.getIntExtra("type", ZERO)

        // Sets the top margin of speedTxt to the status bar height so the text clears the status
        // bar.
        val layoutParams =
            viewDataBinding.speedTxt.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin =
            AppUtils.getStatusBarHeight(AppUtils.getAppContext())
        viewDataBinding.speedTxt.layoutParams = layoutParams
        // The save label depends only on whether MediaFileNamer.saveTarget is zero.
        viewDataBinding.rateTxt.text =
            if (MediaFileNamer.saveTarget == ZERO) "保存到作品库" else "保存到相册"

        // GlobalScope is not tied to this activity, so the load keeps running after the activity
        // is destroyed.
        GlobalScope.launch(Dispatchers.IO) { RateResultLoader(this@RateResultActivity).load() }

        // RateResultStateObserver receives each value posted to the view model's progress LiveData
        // while this activity is at least started.
        viewModel.progress.observe(this, RateResultStateObserver(this))

        viewDataBinding.leftSeekBar.setOnSeekBarChangeListener(RateResultSpeedSeekListener(this))
        viewDataBinding.rightSeekBar.setOnSeekBarChangeListener(RateResultColorSeekListener(this))
    }

    override fun initData() {
        AppUtils.loadVideoInfo(
            context,
            path,
            RateResultInfoListener(this)
        )

        val rxPlayer = viewDataBinding.rxPlayer
        AppUtils.initPlayer(context, rxPlayer, path)
        // Hides leftImg once the player reports it is ready.
        AppUtils.setOnReadyListener(rxPlayer) {
            viewDataBinding.leftImg.visibility = View.GONE
        }
        // Starts playback again when the end is reached, so the preview loops.
        AppUtils.setOnEndedListener(rxPlayer) {
            AppUtils.startPlay(viewDataBinding.rxPlayer)
        }
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(RateResultViewModel::class.java)
    }

    override fun onDestroy() {
        // Releases the player view first, then the shared player held by AppUtils.
        PlayerReleaser.release(viewDataBinding.rxPlayer)
        AppUtils.releasePlayer()
        mExecutorService.shutdownNow()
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

    /**
     * Maps the two indexes to a width and a rate string, then runs ffmpeg as "-i path -r rate -vf
     * scale=W:-2 output". For example, resolutionIndex 1 and frameRateIndex 2 give "-r 30 -vf
     * scale=720:-2". The loading dialog is shown before the run, and every terminal callback hides
     * it.
     */
    fun transcode() {
        var resolutionWidth = 0
        when (resolutionIndex) {
            0 -> {
                resolutionWidth = 540
            }
            1 -> {
                resolutionWidth = 720
            }
            2 -> {
                resolutionWidth = 1080
            }
        }

        var framerateStr = ""
        when (frameRateIndex) {
            0 -> {
                framerateStr = "24"
            }
            1 -> {
                framerateStr = "25"
            }

            2 -> {
                framerateStr = "30"
            }

            3 -> {
                framerateStr = "31"
            }

            4 -> {
                framerateStr = "50"
            }

            5 -> {
                framerateStr = "60"
            }
        }

        val commandParams = RxFFmpegCommandList()
        commandParams.append("-i")
        commandParams.append(path)
        commandParams.append("-r")
        commandParams.append(framerateStr)
        commandParams.append("-vf")
        // A height of -2 keeps the aspect ratio at an even height, which libx264 needs: a 1920x1080
        // source scaled to width 720 comes out 720x406.
        commandParams.append("scale=$resolutionWidth:-2")

        // Each call makes a new mp4 path. A second call made before the first run finishes
        // overwrites outputPath, and the first run's onFinish then reads the new value.
        outputPath = AppUtils.createOutputPath(path, "mp4")
        commandParams.append(outputPath)

        showLoading()

        RxFFmpegInvoke.getInstance()
            .runCommandRxJava(commandParams.build())
            .subscribe(object : RxFFmpegSubscriber() {
                override fun onFinish() {
                    dismissLoading()
                    // The new row makes RateResultLoader toast once pendingSaveToast is 1.
                    mExecutorService.execute {
                        pendingSaveToast = 1
                        MyRoomDatabase.getDatabase().getVideoDao().insert(VideoEntity(System.currentTimeMillis(), AppUtils.getFileName(outputPath), outputPath))
                        if (MediaFileNamer.saveTarget == 1) TimeFormatter.scanFile(this@RateResultActivity, File(outputPath!!))
                    }
                }

                // Left empty, so the loading dialog shows no progress while ffmpeg runs.
                override fun onProgress(progress: Int, progressTime: Long) {
                }

                override fun onCancel() {
                    dismissLoading()
                }

                override fun onError(message: String?) {
                    dismissLoading()
                    // A null message produces a toast with empty text.
                    ToastUtils.showToast(context, message ?: "")
                }
            })
    }

}
