/*
 * Lets the user pick an output aspect ratio for a looping video preview, then exports the video
 * with an FFmpeg scale-and-pad command. initView and initData read the path, push the top bar
 * below the status bar, hook up the state observer and start the player. The lifecycle overrides
 * play, pause and release that player. setRatioIndex swaps the highlighted ratio button and either
 * restores the preview to the container size or posts a layout task with the chosen ratio parts.
 * exportVideo reads the dimension fields and skips FFmpeg when nothing would change; either way it
 * ends by opening RateResultActivity with a path.
 */
package com.dalnomex.tools.videoedit

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.common.util.AppUtils
import app.video.edit.VideoRateLayoutTask
import app.video.edit.VideoRateResultCallback
import app.video.edit.VideoRateStateObserver
import app.player.release.PlayerReleaser
import com.dalnomex.tools.videoedit.databinding.ActivityVideoRateBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import util.ToastUtils
import kotlin.jvm.internal.Ref

/**
 * 视频比例裁剪界面
 * */
class VideoRateActivity : MvvmActivity2<ActivityVideoRateBinding, VideoRateViewModel>() {
    /**
     * Read from the "path" extra in initView. It feeds the player, the info loader and the FFmpeg
     * input, and it is handed on unchanged when no crop is needed.
     */
    var videoPath: String? = null
    /**
     * Assigned only when exportVideo actually runs FFmpeg; the onFinish callback reads it
     * afterwards.
     */
    var outputPath: String? = null
    /**
     * All these float fields start at 0f and are public, and no method of this class assigns them.
     * exportVideo reads the target and source values, and setRatioIndex reads the container
     * values.
     */
    var targetWidth = 0f
    var targetHeight = 0f
    var containerWidth = 0f
    var containerHeight = 0f
    var sourceWidth = 0f
    var sourceHeight = 0f
    var previewScale = 0f
    var previewOffset = 0f
    /**
     * 1 means the original ratio, and 2 to 6 select the ratio parts listed in setRatioIndex.
     * Because it starts at 1, the original ratio counts as selected, and exportVideo returns the
     * source unchanged while it stays 1.
     */
    var currentRatioIndex = 1
    /**
     * Decides which output dimension exportVideo pins to its target value; the other dimension is
     * derived from the source aspect.
     */
    var isSourceLandscape = false

    override fun getLayoutId(): Int = R.layout.activity_video_rate

    override fun initView() {
        // initData uses this value, so initView must run before initData.
        videoPath = intent.getStringExtra("path")
        // Adds the status bar height as top margin so the bar is laid out below the status bar;
        // the params must be reassigned for the change to be applied.
        val layoutParams = viewDataBinding.topBar.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = AppUtils.getStatusBarHeight(context)
        viewDataBinding.topBar.layoutParams = layoutParams
        viewModel.stateLiveData.observe(this, VideoRateStateObserver(this))
    }

    override fun initData() {
        // The result callback gets this activity and can therefore reach its public fields.
        AppUtils.loadVideoInfo(getContext(), videoPath, VideoRateResultCallback(this))
        AppUtils.initPlayer(context, viewDataBinding.rxPlayer, videoPath)

        // The cover stays visible until the player reports it is ready.
        AppUtils.setOnReadyListener(viewDataBinding.rxPlayer) { viewDataBinding.coverView.visibility = View.GONE }
        // Restarting on end makes the preview loop.
        AppUtils.setOnEndedListener(viewDataBinding.rxPlayer) { AppUtils.startPlay(viewDataBinding.rxPlayer) }
    }

    override fun getBindingVariable(): Int = 17

    override fun createViewModel(): VideoRateViewModel = provideViewModel(VideoRateViewModel::class.java)

    override fun onDestroy() {
        val playerView = viewDataBinding.rxPlayer
        // The player view is released before super.onDestroy, while the binding is still in use.
        PlayerReleaser.release(playerView)
        AppUtils.releasePlayer()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val playerView = viewDataBinding.rxPlayer
        // Resumes playback every time the screen returns to the foreground; onStop pauses it
        // again.
        AppUtils.startPlay(playerView)
    }

    override fun onStop() {
        super.onStop()
        val playerView = viewDataBinding.rxPlayer
        AppUtils.pausePlayer(playerView)
    }


    /**
     * 点击比列按钮
     */
    fun setRatioIndex(index: Int) {
        // Tapping the selected ratio again does nothing. This also keeps the highlight below and
        // the reset after it from targeting the same views.
        if (currentRatioIndex == index) {
            return
        }

        val selectedColor = R.color.color_green
        val normalColor = R.color.white
        // Highlights the newly chosen button. An index outside 1..6 highlights nothing, but the
        // previous button is still reset below.
        when (index) {
            1 -> {
                viewDataBinding.ratioOriginalIcon.setColorFilter(ContextCompat.getColor(getContext(), selectedColor))
                AppUtils.setTextColorRes(this, selectedColor, viewDataBinding.ratioOriginalText)
            }

            2 -> {
                viewDataBinding.ratio9x16Icon.setColorFilter(ContextCompat.getColor(getContext(), selectedColor))
                AppUtils.setTextColorRes(this, selectedColor, viewDataBinding.ratio9x16Text)
            }

            3 -> {
                viewDataBinding.ratio16x9Icon.setColorFilter(ContextCompat.getColor(getContext(), selectedColor))
                AppUtils.setTextColorRes(this, selectedColor, viewDataBinding.ratio16x9Text)
            }

            4 -> {
                viewDataBinding.ratio1x1Icon.setColorFilter(ContextCompat.getColor(getContext(), selectedColor))
                AppUtils.setTextColorRes(this, selectedColor, viewDataBinding.ratio1x1Text)
            }

            5 -> {
                viewDataBinding.ratio4x3Icon.setColorFilter(ContextCompat.getColor(getContext(), selectedColor))
                AppUtils.setTextColorRes(this, selectedColor, viewDataBinding.ratio4x3Text)
            }

            6 -> {
                viewDataBinding.ratio3x4Icon.setColorFilter(ContextCompat.getColor(getContext(), selectedColor))
                AppUtils.setTextColorRes(this, selectedColor, viewDataBinding.ratio3x4Text)
            }
        }
        // Resets the previously selected button to white.
        when (currentRatioIndex) {
            1 -> {
                viewDataBinding.ratioOriginalIcon.setColorFilter(ContextCompat.getColor(getContext(), normalColor))
                AppUtils.setTextColorRes(this, normalColor, viewDataBinding.ratioOriginalText)
            }

            2 -> {
                viewDataBinding.ratio9x16Icon.setColorFilter(ContextCompat.getColor(getContext(), normalColor))
                AppUtils.setTextColorRes(this, normalColor, viewDataBinding.ratio9x16Text)
            }

            3 -> {
                viewDataBinding.ratio16x9Icon.setColorFilter(ContextCompat.getColor(getContext(), normalColor))
                AppUtils.setTextColorRes(this, normalColor, viewDataBinding.ratio16x9Text)
            }

            4 -> {
                viewDataBinding.ratio1x1Icon.setColorFilter(ContextCompat.getColor(getContext(), normalColor))
                AppUtils.setTextColorRes(this, normalColor, viewDataBinding.ratio1x1Text)
            }

            5 -> {
                viewDataBinding.ratio4x3Icon.setColorFilter(ContextCompat.getColor(getContext(), normalColor))
                AppUtils.setTextColorRes(this, normalColor, viewDataBinding.ratio4x3Text)
            }

            6 -> {
                viewDataBinding.ratio3x4Icon.setColorFilter(ContextCompat.getColor(getContext(), normalColor))
                AppUtils.setTextColorRes(this, normalColor, viewDataBinding.ratio3x4Text)
            }
        }
        // The original ratio restores both the wrapper layout and the player to the container
        // size. toInt truncates, so 1079.6f becomes 1079.
        if (index == 1) {
            val layoutParams = viewDataBinding.rxPlayer.layoutParams
            val layoutParams2 = viewDataBinding.playerLayout.layoutParams
            layoutParams2.width = containerWidth.toInt()
            layoutParams2.height = containerHeight.toInt()
            viewDataBinding.playerLayout.layoutParams = layoutParams2
            layoutParams.width = containerWidth.toInt()
            layoutParams.height = containerHeight.toInt()
            viewDataBinding.rxPlayer.layoutParams = layoutParams
        } else {
            // 目标比例的宽、高份数
            val ratioWidth = Ref.FloatRef()
            val ratioHeight = Ref.FloatRef()
            // For an index outside 2..6 both holders stay 0f, yet the task is still posted.
            when (index) {
                2 -> {
                    ratioWidth.element = 9f
                    ratioHeight.element = 16f
                }
                3 -> {
                    ratioWidth.element = 16f
                    ratioHeight.element = 9f
                }
                4 -> {
                    ratioWidth.element = 1f
                    ratioHeight.element = 1f
                }
                5 -> {
                    ratioWidth.element = 4f
                    ratioHeight.element = 3f
                }
                6 -> {
                    ratioWidth.element = 3f
                    ratioHeight.element = 4f
                }
            }
            // The resize is posted to the container's message queue instead of being done inline.
            // The task receives the mutable holders and this activity.
            viewDataBinding.previewContainer.post(VideoRateLayoutTask(this, ratioWidth, ratioHeight))
        }
        // Updated even for an unknown index, so the next call resets nothing for it.
        currentRatioIndex = index
    }

    // 启动结果
    fun startResultActivity(path: String) {
        val context = this.getContext()
        val resultActivity = RateResultActivity::class.java
        val directIntent = Intent(context, resultActivity).apply {
            putExtra("path", path)
            // Type 1 is sent here; the speed screen sends 0 to its own result activity.
            putExtra("type", 1)
        }
        context.startActivity(directIntent)
    }

    /**
     * 点击生成按钮
     */
    fun exportVideo() {
        // With the original ratio nothing is transcoded and the source path is passed on.
        if (currentRatioIndex == 1) {
            startResultActivity(videoPath!!)
            return
        }
        var scaledWidth: Float = 0f
        var scaledHeight: Float = 0f
        // If the source size is still 0f, float division yields NaN or Infinity instead of
        // throwing. Example (landscape): source 1920x1080 with targetWidth 1080 gives scaledWidth
        // 1080 and scaledHeight 1080*1080/1920 = 607.5.
        if (isSourceLandscape) {
            scaledWidth = targetWidth
            scaledHeight = sourceHeight * scaledWidth / sourceWidth
        } else {
            scaledHeight = targetHeight
            scaledWidth = sourceWidth * scaledHeight / sourceHeight
        }

        // Exact float comparison. Example: a portrait 1080x1920 source with target 1080x1920 gives
        // scaledHeight 1920 and scaledWidth 1080*1920/1920 = 1080, so the source is returned
        // without FFmpeg.
        if (scaledWidth == targetWidth && scaledHeight == targetHeight) {
            startResultActivity(videoPath!!)
            return
        }

        // Half the size difference on each axis, which is negative when the scaled size is
        // smaller. Continuing the landscape example with targetHeight 1920: offsetX = 0 and
        // offsetY = (607.5 - 1920)/2 = -656.25.
        val offsetX = (scaledWidth - targetWidth) / 2
        val offsetY = (scaledHeight - targetHeight) / 2

        val command = RxFFmpegCommandList()
        command.append("-i")
        command.append(videoPath)
        command.append("-vf")
        // Floats are appended with their toString form, which for the example gives
        // "scale=1080.0:1920.0,pad=1080.0:607.5:0.0:-656.25:black".
        command.append(run {
            val sb = StringBuilder("scale=")
                .append(targetWidth)
                .append(':')
                .append(targetHeight)
                .append(",pad=")
                .append(scaledWidth)
                .append(':')
                .append(scaledHeight)
                .append(':')
                .append(offsetX)
                .append(':')
                .append(offsetY)
                .append(":black")
            sb.toString()
        })
        // The output file name is derived from the input path with an mp4 extension.
        outputPath = AppUtils.createOutputPath(videoPath, "mp4")

        command.append(outputPath)
        val list = command.build()
        // Each callback except onProgress dismisses this loading state.
        showLoading()
        RxFFmpegInvoke.getInstance().runCommandRxJava(list).subscribe(object : RxFFmpegSubscriber() {
            override fun onFinish() {
                dismissLoading()
                // Non-null here, because outputPath is assigned before the command starts.
                startResultActivity(outputPath!!)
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
