/*
 * Erases painted strokes from a photo by running ffmpeg's delogo filter once per stroke point,
 * with each run reading the previous run's output. runDelogo maps a point from view coordinates to
 * image pixels, keeps the box inside the image and starts the command. Its onFinish callback takes
 * the next point from clearImageView's lines until pointIndex reaches pointCount; then it records
 * the final file, reloads it and clears the strokes. imageSize, the frame sizes and isPortrait
 * must be set, and pointIndex and pointCount prepared, before the first runDelogo, because the
 * scaling dereferences imageSize with !!.
 */
package com.dalnomex.tools.videoedit

import android.graphics.Color
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.databinding.ActivityPhotoClearBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.util.concurrent.Executors
import util.ToastUtils
import app.common.util.AppUtils
import app.videoedit.ui.model.OffsetPair
import app.video.edit.PhotoClearActionObserver
import app.video.edit.PhotoClearCloseListener
import app.video.edit.PhotoClearImageListener
import app.video.edit.PhotoClearInitTask
import app.video.edit.PhotoClearListerCoroutine
import app.video.edit.PhotoClearPaintSizeObserver
import app.video.edit.PhotoClearSaveErrorTask
import app.video.edit.PhotoClearSeekListener
import app.video.edit.PhotoClearVisibilityObserver
import app.player.release.MainThreadHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PhotoClearActivity : MvvmActivity2<ActivityPhotoClearBinding, BaseViewModel>() {
    companion object {
        const val FIRST_POINT = 0
    }

    var filePath: String? = null
    var outputPath: String? = null
    /**
     * Index of the next point in the flattened stroke list; onFinish advances it before starting
     * each follow-up run.
     */
    var pointIndex = FIRST_POINT
    var imageSize: OffsetPair? = null;
    var frameWidth: Float = 0f;
    var frameHeight: Float = 0f;
    /**
     * Output files in the order they finished; one is added each time a whole chain of points
     * completes.
     */
    var selectedPaths: ArrayList<String> = ArrayList()
    var pointCount = 0
    /**
     * Counts each command actually started; a missing output path returns before the increment.
     */
    var commandCount = 0
    var isPortrait: Boolean = false;
    var pendingSaveToast = 0;
    val executor = Executors.newSingleThreadExecutor()

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_clear
    }

    override fun getBindingVariable(): Int {
        return 8
    }

    override fun initView() {
        val layoutParams = viewDataBinding.endTxt.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = AppUtils.getStatusBarHeight(context)
        viewDataBinding.endTxt.layoutParams = layoutParams
        // Posting to photoFrame puts the init task on the view's message queue, so it runs after
        // initView returns rather than during setup.
        viewDataBinding.photoFrame.post(PhotoClearInitTask(this))
        GlobalScope.launch(Dispatchers.IO, block = PhotoClearListerCoroutine(this))
        viewDataBinding.clearImageView.listener = PhotoClearImageListener(this)
        viewDataBinding.returnImg.setOnClickListener(PhotoClearCloseListener(this))
        viewDataBinding.seekBar.setOnSeekBarChangeListener(PhotoClearSeekListener(this))
        (viewModel as PhotoClearActivityViewModel).progressData.observe(this, PhotoClearPaintSizeObserver(this)
        )
        (viewModel as PhotoClearActivityViewModel).stepData.observe(this, PhotoClearActionObserver(this)
        )
        (viewModel as PhotoClearActivityViewModel).finishData.observe(this, PhotoClearVisibilityObserver(this)
        )
    }

    override fun initListener() {
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(PhotoClearActivityViewModel::class.java)
    }

    override fun onDestroy() {
        // Stops an ffmpeg command that may still be running, before the player and the executor
        // are released.
        RxFFmpegInvoke.getInstance().exit()
        AppUtils.releasePlayer()
        executor.shutdownNow()
        super.onDestroy()
    }


    fun reportError(result: String?) {
        // Posted to the main handler so this can be called from a worker thread.
        MainThreadHandler.handler.post(
            PhotoClearSaveErrorTask(
                this, result
            )
        )
    }

    fun runDelogo(x: Float, y: Float, size: Float) {
        var boxX = x
        var boxY = y
        var boxSize = size
        val commandList = RxFFmpegCommandList()
        commandList.append("-i")
        commandList.append(filePath)
        commandList.append("-vf")

        // A non-positive coordinate is pinned to 1 without scaling; positive ones are multiplied
        // by the image-to-frame ratio.
        if (boxX <= 0) {
            boxX = 1f
        } else {
            // Both axes use one ratio: offsetX/frameWidth when portrait, otherwise offsetY/frameHeight. For
            // example, offsetX 1080 and frameWidth 540 give 2, so x = 100 maps to 200.
            boxX = if (isPortrait) {
                imageSize!!.offsetX / frameWidth * boxX
            } else {
                imageSize!!.offsetY / frameHeight * boxX
            }
        }
        if (boxY <= 0) {
            boxY = 1f
        } else {
            boxY = if (isPortrait) {
                imageSize!!.offsetX / frameWidth * boxY
            } else {
                imageSize!!.offsetY / frameHeight * boxY
            }
        }
        // The size is scaled only when the image is larger than the frame, so a box never shrinks;
        // in landscape, offsetY 720 and frameHeight 360 turn a size of 20 into 40.
        boxSize = if (isPortrait) {
            val widthRatio = imageSize!!.offsetX / frameWidth
            if (widthRatio > 1) {
                boxSize * widthRatio
            } else {
                boxSize
            }
        } else {
            val heightRatio = imageSize!!.offsetY / frameHeight
            if (heightRatio > 1) {
                boxSize * heightRatio
            } else {
                boxSize
            }
        }
        // A non-positive size falls back to 6 dp converted to pixels.
        if (boxSize <= 0) {
            boxSize = AppUtils.dp2px(this, 6f).toFloat()
            Log.e("edit_log", "sureWith异常")
        }
        if (boxX <= 0) {
            boxX = 1f
        }
        if (boxY <= 0) {
            boxY = 1f
        }
        // Pulls the box back so it ends 2 pixels inside the image: with width 1000, size 40 and x
        // 980, the sum 1020 is at least 999, so x becomes 958.
        if (boxX + boxSize >= imageSize!!.offsetX - 1) {
            boxX = imageSize!!.offsetX - boxSize - 2
            Log.e("edit_log", "surex异常")
        }
        if (boxY + boxSize >= imageSize!!.offsetY - 1) {
            boxY = imageSize!!.offsetY - boxSize - 2
            Log.e("edit_log", "surey异常")
        }
        // When the size exceeds the image, the pull-back makes the coordinate negative, so it is
        // pinned to 1 again.
        if (boxX <= 0) {
            boxX = 1f
        }
        if (boxY <= 0) {
            boxY = 1f
        }
        Log.e(
            "edit_log",
            "x=" + boxX + ":y=" + boxY + ":w=" + boxSize + ":h=" + boxSize +
                    " videoW:" + imageSize!!.offsetX + "  videoH:" + imageSize!!.offsetY +
                    " allX:" + (boxX + boxSize) + "  allY" + (boxY + boxSize)
        )
        // show=0 tells delogo not to draw an outline around the cleared rectangle.
        commandList.append(
            "delogo=x=" + boxX + ":y=" + boxY + ":w=" + boxSize + ":h=" + boxSize + ":show=0"
        )
        commandList.append("-preset")
        commandList.append("superfast")

        outputPath = AppUtils.createOutputPath(filePath, "jpg")
        // Without an output path the chain stops here: the loading dialog is dismissed and
        // pointIndex stays where it was.
        if (outputPath == null || outputPath!!.isEmpty()) {
            ToastUtils.showToast(this, "存储位置出错，请稍后重试")
            dismissLoading()
            return
        }
        commandList.append(outputPath)
        val runCommand = commandList.build()
        commandCount++
        RxFFmpegInvoke.getInstance().runCommandRxJava(runCommand)
            .subscribe(object : RxFFmpegSubscriber() {
                override fun onFinish() {
                    // The next point is cleared from this output; after the last, it is the new photo.
                    filePath = outputPath
                    // Lines are flattened in list order into (point, strokeSize) pairs, so
                    // pointIndex counts points across all lines.
                    val points = viewDataBinding.clearImageView.getLines().flatMap { line -> line.points.map { it to line.strokeSize } }
                    if (pointIndex < pointCount) {
                        // The box is centred on the point; a dp2px size of 30 at point (100, 200)
                        // starts the next run at (85, 185), before runDelogo scales it.
                        val size = AppUtils.dp2px(context, points[pointIndex].second.toFloat())
                        val point = points[pointIndex].first
                        pointIndex++
                        runDelogo(point.x - size / 2, point.y - size / 2, size.toFloat())
                    } else {
                        // Only the last output of a chain is recorded; the files in between are
                        // not added.
                        selectedPaths.add(outputPath!!)
                        AppUtils.loadImage(viewDataBinding.clearImageView, filePath)
                        viewDataBinding.clearImageView.getLines().clear()
                        viewDataBinding.clearImageView.invalidate()
                        (viewModel as PhotoClearActivityViewModel).finishData.value = false
                        // Runs after the lines are cleared, so undo stays enabled only if more
                        // than one path is saved.
                        updateButtonState()
                        dismissLoading()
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

    fun updateButtonState() {
        // Undo is enabled when more than one path is saved or any stroke remains; one saved path
        // and no strokes disables it.
        if (!selectedPaths.isEmpty() && selectedPaths.size > 1 || viewDataBinding.clearImageView.lines.size > 0) {
            viewDataBinding.revokeLayout.isClickable = true
            viewDataBinding.revokeLayout.isEnabled = true
            viewDataBinding.revokeImg.setColorFilter(context.resources.getColor(R.color.color_green))
            viewDataBinding.revokeTxt.setTextColor(Color.parseColor("#333333"))
        } else {
            viewDataBinding.revokeLayout.isClickable = false
            viewDataBinding.revokeLayout.isEnabled = false
            viewDataBinding.revokeImg.setColorFilter(Color.parseColor("#999999"))
            viewDataBinding.revokeTxt.setTextColor(Color.parseColor("#999999"))
        }
    }
}
