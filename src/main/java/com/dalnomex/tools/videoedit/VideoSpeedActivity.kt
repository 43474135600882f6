/*
 * Previews a video at a selectable playback speed and exports a copy retimed by FFmpeg. The seek
 * bar listener and speed state observer both receive this activity. playbackSpeed is applied to
 * the player each time it becomes ready and is written into the setpts and atempo arguments by
 * exportSpeedVideo. exportSpeedVideo must set outputPath before calling runFFmpegCommand, whose
 * success callback opens MirrorResultActivity with that path.
 */
package com.dalnomex.tools.videoedit

import androidx.constraintlayout.widget.ConstraintLayout
import android.content.Intent
import app.common.util.AppUtils
import app.video.edit.SpeedLabelLayoutTask
import app.video.edit.VideoSpeedSeekListener
import app.video.edit.VideoSpeedStateObserver
import app.player.release.PlayerReleaser
import com.google.android.exoplayer2.PlaybackParameters
import com.dalnomex.tools.videoedit.databinding.ActivityVideoSpeedBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import util.ToastUtils

/**
 * 视频变速界面
 * */
class VideoSpeedActivity : MvvmActivity2<ActivityVideoSpeedBinding, VideoSpeedViewModel>() {
    /**
     * Read in initData rather than initView, so initView does not depend on it.
     */
    var videoPath: String? = null
    var outputPath: String? = null
    /**
     * No method of this class assigns it. It is read when the player becomes ready and at export,
     * and a value of 2f produces "PTS/2.0" and "atempo=2.0".
     */
    var playbackSpeed = 1f

    override fun getLayoutId(): Int = R.layout.activity_video_speed

    override fun initView() {
        val layoutParams = viewDataBinding.topBar.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = AppUtils.getStatusBarHeight(context)
        viewDataBinding.topBar.layoutParams = layoutParams
        // Set before the listener is attached below, so this initial progress is never reported to
        // VideoSpeedSeekListener.
        viewDataBinding.speedSeekBar.progress = 4
        // Posted through the seek bar's message queue, so the task runs after the current call
        // returns.
        viewDataBinding.speedSeekBar.post(SpeedLabelLayoutTask(this))
        viewModel.speedStateLiveData.observe(this, VideoSpeedStateObserver(this))
        viewDataBinding.speedSeekBar.setOnSeekBarChangeListener(VideoSpeedSeekListener(this))
    }

    override fun initData() {
        videoPath = intent.getStringExtra("path")
        AppUtils.initPlayer(context, viewDataBinding.rxPlayer, videoPath)

        AppUtils.setOnEndedListener(viewDataBinding.rxPlayer) { AppUtils.startPlay(viewDataBinding.rxPlayer) }
        // The speed is reapplied on every ready event. Nothing is applied while playerView.player
        // is null.
        AppUtils.setOnReadyListener(viewDataBinding.rxPlayer) {
            val playerView = viewDataBinding.rxPlayer
            val speed = playbackSpeed
            // withSpeed changes only the speed and keeps the default pitch of
            // PlaybackParameters.DEFAULT.
            playerView.player?.setPlaybackParameters(PlaybackParameters.DEFAULT.withSpeed(speed))
        }
    }

    override fun getBindingVariable(): Int = 19

    override fun createViewModel(): VideoSpeedViewModel = provideViewModel(VideoSpeedViewModel::class.java)

    override fun onDestroy() {
        val playerView = viewDataBinding.rxPlayer
        PlayerReleaser.release(playerView)
        AppUtils.releasePlayer()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val playerView = viewDataBinding.rxPlayer
        AppUtils.startPlay(playerView)
    }

    override fun onStop() {
        super.onStop()
        val playerView = viewDataBinding.rxPlayer
        AppUtils.pausePlayer(playerView)
    }

    fun exportSpeedVideo() {
        val command = RxFFmpegCommandList()
        command.append("-i")
        command.append(videoPath)
        command.append("-filter_complex")
        command.append(run {
            // Dividing PTS by the speed shortens the video and atempo (below) scales the audio by
            // the same factor. Example: speed 2 turns a 10 s clip into 5 s.
            val sb = StringBuilder("[0:v]setpts=PTS/")
                .append(playbackSpeed)
                .append("[v]")
            sb.toString()
        })
        // Maps the labelled video output and the audio, if the input has any; -af applies to the
        // audio stream only, so an input with no audio stream is exported silent.
        command.append("-map")
        command.append("[v]")
        command.append("-map")
        command.append("0:a?")
        // The atempo value is the same playbackSpeed used for setpts, so audio and video are
        // retimed together.
        command.append("-af")
        command.append("atempo=$playbackSpeed")
        // Passes the encoder preset option, which favours encoding speed.
        command.append("-preset")
        command.append("superfast")
        outputPath = AppUtils.createOutputPath(videoPath, "mp4")
        command.append(outputPath)
        // Every callback except onProgress dismisses this loading state.
        showLoading()
        runFFmpegCommand(command)
    }

    /**
     * Builds the list and runs it asynchronously. outputPath is read only when onFinish fires, so
     * callers must set it first.
     */
    fun runFFmpegCommand(list: RxFFmpegCommandList) {
        RxFFmpegInvoke.getInstance().runCommandRxJava(list.build())
            .subscribe(object : RxFFmpegSubscriber() {
                override fun onFinish() {
                    dismissLoading()
                    val intent = Intent(context, MirrorResultActivity::class.java)
                    // putExtra accepts a null outputPath.
                    intent.putExtra("path", outputPath)
                    intent.putExtra("type", 0)
                    startActivity(intent)
                }

                override fun onProgress(progress: Int, progressTime: Long) {
                }

                override fun onCancel() {
                    dismissLoading()
                }

                override fun onError(message: String?) {
                    dismissLoading()
                    // A null error message shows an empty toast.
                    ToastUtils.showToast(context, message ?: "")
                }
            })
    }
}
