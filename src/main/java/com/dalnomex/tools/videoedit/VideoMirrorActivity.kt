/*
 * Plays the video named by the intent's "path" extra and lets the user pick one of four flip or
 * mirror options, then runs ffmpeg to write a transformed copy. initView observes the view model's
 * selectedIndex through VideoMirrorStateObserver. selectTab recolours the newly chosen option and
 * the previous one, then records the choice in selectedTab. applyMirror reads selectedTab and
 * inputPath, builds an ffmpeg argument list, stores the generated path in outputPath and hands the
 * list to runFfmpeg. When the run finishes, runFfmpeg opens MirrorResultActivity with outputPath,
 * so initData must have set inputPath before applyMirror runs.
 */
package com.dalnomex.tools.videoedit

import android.graphics.Color
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalnomex.tools.videoedit.databinding.ActivityVideoMirrorBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import app.video.edit.VideoMirrorPlayerAction
import app.video.edit.VideoMirrorStateObserver
import app.player.release.PlayerReleaser
import android.content.Intent
import util.ToastUtils
import app.common.util.AppUtils

class VideoMirrorActivity : MvvmActivity2<ActivityVideoMirrorBinding, VideoMirrorViewModel>() {
    /**
     * Index of the highlighted option, 0 to 3. It starts at DEFAULT_TAB, so option 0 counts as
     * already selected and a first selectTab(0) returns without recolouring.
     */
    var selectedTab = DEFAULT_TAB
    var inputPath: String? = null
    /**
     * Written by applyMirror before the command starts, and read in runFfmpeg's onFinish to pass
     * to the result screen.
     */
    var outputPath: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_video_mirror
    }

    override fun getBindingVariable(): Int {
        return 15
    }

    override fun initView() {
        // Moves the top bar down by the status bar height so the bar is not drawn under it.
        val lp = viewDataBinding!!.topBar.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = AppUtils.getStatusBarHeight(context)
        viewDataBinding!!.topBar.layoutParams = lp
        viewModel!!.selectedIndex.observe(this, VideoMirrorStateObserver(this))
    }

    override fun initData() {
        // Stays null if the extra is absent; it is passed on to the player and the ffmpeg
        // arguments as is.
        inputPath = intent.getStringExtra("path")
        AppUtils.initPlayer(context, viewDataBinding!!.rxPlayer, inputPath)
        AppUtils.startPlay(viewDataBinding!!.rxPlayer)
        // when playback ends, reload the video and switch to the follow-up listener
        AppUtils.setOnEndedListener(viewDataBinding!!.rxPlayer) {
            // After the first playback ends, this pauses and reloads the video, then replaces this
            // listener with VideoMirrorPlayerAction, so later endings are handled there and not
            // here.
            AppUtils.pausePlayer(viewDataBinding!!.rxPlayer)
            AppUtils.initPlayer(context, viewDataBinding!!.rxPlayer, inputPath)
            AppUtils.setOnEndedListener(
                viewDataBinding!!.rxPlayer,
                VideoMirrorPlayerAction(
                    this@VideoMirrorActivity
                )
            )
        }
    }

    override fun createViewModel(): VideoMirrorViewModel {
        return provideViewModel(VideoMirrorViewModel::class.java)
    }

    override fun onDestroy() {
        // Frees the player before the base class tears down the activity.
        PlayerReleaser.release(viewDataBinding!!.rxPlayer)
        AppUtils.releasePlayer()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Playback restarts whenever the screen returns to the foreground, and onStop pauses it.
        AppUtils.startPlay(viewDataBinding!!.rxPlayer)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.pausePlayer(viewDataBinding!!.rxPlayer)
    }

    fun selectTab(index: Int) {
        // Picking the current option again does nothing, so its highlight is not reset.
        if (index == selectedTab) {
            return
        }
        // First tints the new option green. An index outside 0..3 matches no branch here but still
        // becomes selectedTab.
        when (index) {
            0 -> {
                viewDataBinding!!.ivHorizontalFlip.setColorFilter(resources.getColor(R.color.color_green))
                viewDataBinding!!.tvHorizontalFlip.setTextColor(resources.getColor(R.color.color_green))
            }
            1 -> {
                viewDataBinding!!.ivVerticalFlip.setColorFilter(resources.getColor(R.color.color_green))
                viewDataBinding!!.tvVerticalFlip.setTextColor(resources.getColor(R.color.color_green))
            }
            2 -> {
                viewDataBinding!!.ivHorizontalMirror.setColorFilter(resources.getColor(R.color.color_green))
                viewDataBinding!!.tvHorizontalMirror.setTextColor(resources.getColor(R.color.color_green))
            }
            3 -> {
                viewDataBinding!!.ivVerticalMirror.setColorFilter(resources.getColor(R.color.color_green))
                viewDataBinding!!.tvVerticalMirror.setTextColor(resources.getColor(R.color.color_green))
            }
        }
        // Then restores the previous option's default tint and text colour; this has to run before
        // selectedTab is overwritten.
        when (selectedTab) {
            0 -> {
                viewDataBinding!!.ivHorizontalFlip.setColorFilter(Color.parseColor("#020202"))
                viewDataBinding!!.tvHorizontalFlip.setTextColor(resources.getColor(R.color.color_3))
            }
            1 -> {
                viewDataBinding!!.ivVerticalFlip.setColorFilter(Color.parseColor("#020202"))
                viewDataBinding!!.tvVerticalFlip.setTextColor(resources.getColor(R.color.color_3))
            }
            2 -> {
                viewDataBinding!!.ivHorizontalMirror.setColorFilter(Color.parseColor("#020202"))
                viewDataBinding!!.tvHorizontalMirror.setTextColor(resources.getColor(R.color.color_3))
            }
            3 -> {
                viewDataBinding!!.ivVerticalMirror.setColorFilter(Color.parseColor("#020202"))
                viewDataBinding!!.tvVerticalMirror.setTextColor(resources.getColor(R.color.color_3))
            }
        }
        selectedTab = index
    }


    // 0: horizontal flip, 1: vertical flip, 2: side-by-side mirror, 3: top-bottom mirror
    fun applyMirror() {
        // Each branch builds "-i <input> <filter option> <filter> <output>". A selectedTab outside
        // 0..3 runs nothing.
        when (selectedTab) {
            0 -> {
                val command = RxFFmpegCommandList()
                command.append("-i")
                command.append(inputPath)
                command.append("-vf")
                command.append("hflip")
                // The generated path is saved into outputPath while it is appended as the last
                // argument.
                command.append(
                    AppUtils.createOutputPath(inputPath, "mp4").also {
                        outputPath = it
                    }
                )
                runFfmpeg(command)
            }
            1 -> {
                val command = RxFFmpegCommandList()
                command.append("-i")
                command.append(inputPath)
                command.append("-vf")
                command.append("vflip")
                command.append(
                    AppUtils.createOutputPath(inputPath, "mp4").also {
                        outputPath = it
                    }
                )
                runFfmpeg(command)
            }
            2 -> {
                val command = RxFFmpegCommandList()
                command.append("-i")
                command.append(inputPath)
                command.append("-filter_complex")
                // Doubles the width and overlays a flipped copy: for a 640x360 input, main becomes
                // 1280x360 with the source on the left, and the hflipped copy goes at x=w, which
                // is 640, filling the right half.
                command.append("[0:v]pad=w=2*iw[main];[0:v]hflip[overlay];[main][overlay]overlay=x=w")
                command.append(
                    AppUtils.createOutputPath(inputPath, "mp4").also {
                        outputPath = it
                    }
                )
                runFfmpeg(command)
            }
            3 -> {
                val command = RxFFmpegCommandList()
                command.append("-i")
                command.append(inputPath)
                command.append("-filter_complex")
                // The same in height: a 640x360 input is padded to 640x720, and the vflipped copy
                // is overlaid at y=h, which is 360, filling the bottom half.
                command.append("[0:v]pad=h=2*ih[a];[0:v]vflip[b];[a][b]overlay=y=h")
                command.append(
                    AppUtils.createOutputPath(inputPath, "mp4").also {
                        outputPath = it
                    }
                )
                runFfmpeg(command)
            }
        }
    }


    fun runFfmpeg(command: RxFFmpegCommandList) {
        // The loading indicator is dismissed in onFinish, onCancel and onError.
        showLoading()
        var txt = ""
        // Joins the arguments without separators, only for the log line.
        for (i in command.build().indices) {
            txt += command.build()[i]
        }
        Log.e("editlog77", txt)
        // Progress is ignored. On success the result screen gets outputPath and type 0. An error
        // shows its message, or an empty toast if the message is null.
        RxFFmpegInvoke.getInstance().runCommandRxJava(command.build()).subscribe(object : RxFFmpegSubscriber() {
            override fun onFinish() {
                dismissLoading()
                val intent = Intent(context, MirrorResultActivity::class.java)
                intent.putExtra("path", outputPath)
                intent.putExtra("type", 0)
                startActivity(intent)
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

    companion object {
        const val DEFAULT_TAB = 0
    }
}
