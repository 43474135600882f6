/*
 * Lets the user place image and text marks over a video and burns each mark into the file with
 * FFmpeg. initListener reads the duration, builds a one-clip timeline, and starts the player and
 * its ready and end listeners. A Timer started in onResume posts a progress task to the main
 * thread every 100 ms, and onStop cancels it. Saving runs through applyWatermarks, which walks the
 * children of containerFrame from overlayIndex. Each usable mark goes to overlayImage and then
 * runFfmpegCommand, and the next step starts only from that command's callback. The output of each
 * command becomes the input of the next, so the marks pile onto one file.
 */
package com.dalnomex.tools.videoedit

import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalnomex.tools.videoedit.databinding.ActivityAddMarkBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import com.dalnomex.tools.videoedit.weight.mtrix.SingleFingerView
import com.dalnomex.tools.videoedit.weight.myaddmark.StickerTextView
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlin.math.sqrt
import app.monitor.DimensionUtils
import app.video.edit.AddMarkResultListener
import app.video.edit.AddMarkLayoutAction
import app.video.edit.AddMarkTimeListener
import app.video.edit.AddMarkPlayerLambda
import app.video.edit.AddMarkTimerLambda
import app.video.edit.AddMarkStateObserver
import app.video.edit.AddMarkProgressTask
import app.player.PlayerPosition
import app.player.release.PlayerReleaser
import app.player.release.MainThreadHandler
import app.player.release.TimeFormatter
import videoedit.timeline.zoom.TimeLineValue
import videoedit.timeline.zoom.VideoClip
import app.videoedit.ui.dialog.MarkTextDialog
import util.ToastUtils
import app.common.util.AppUtils

class AddMarkActivity : MvvmActivity2<ActivityAddMarkBinding, AddMarkViewModel>() {
    /**
     * overlayImage uses sourceWidth over videoWidth to scale x and width, and sourceHeight over
     * videoHeight to scale y.
     */
    var sourceWidth = 0f

    var sourceHeight = 0f
    var videoWidth = 0f
    var videoHeight = 0f
    /**
     * Duration in milliseconds; when it is still 0 or less in initListener, it is read from the
     * file's metadata.
     */
    var videoDuration = 0L
    /**
     * Added to overlayCount in applyWatermarks to give the child index at which the run ends.
     */
    val fixedChildCount = 2
    var videoPath: String? = ""

    // 视频路径
    var inputPath: String? = null

    // 视频时间轴编辑
    val clips: MutableList<VideoClip> = ArrayList()
    var playerController: PlayerPosition? = null
    var timer: Timer? = null
    val timeline = TimeLineValue()
    var textDialog: MarkTextDialog? = null
    var outputPath: String? = null
    var selectedView: SingleFingerView? = null
    var firstResume = true
    var offsetX = 0f
    var screenWidth = 0
    /**
     * 10 dp in pixels, added to a text sticker's x and y so the overlay lines up with its inner
     * text view.
     */
    val textMargin = DimensionUtils.dpToPx(10)
    /**
     * Index of the next containerFrame child that applyWatermarks handles. It moves forward after
     * every skip, FFmpeg finish or FFmpeg error.
     */
    var overlayIndex = 0
    var overlayCount = 0
    /**
     * Counts FFmpeg errors in the current run; any value above 0 makes applyWatermarks show the
     * failure toast.
     */
    var failedCount = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_add_mark
    }

    override fun initView() {
        // Pushes the title below the status bar by using its height as the top margin.
        val params = viewDataBinding.titleTxt.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = AppUtils.getStatusBarHeight(AppUtils.getAppContext()).toInt()
        viewDataBinding.titleTxt.layoutParams = params
        // With half the screen width as padding on each side, position 0 of the frame strip sits
        // at the horizontal middle of the screen.
        val sidePadding = AppUtils.getScreenWidth(AppUtils.getAppContext()) / 2
        viewDataBinding.frameRecycler.setPadding(sidePadding, 0, sidePadding, 0)

        viewDataBinding.zoomLayout.setTimeChangeListener(AddMarkTimeListener(this))
        viewModel.resultLiveData.observe(this, AddMarkStateObserver(this))
    }

    override fun initListener() {
        screenWidth = AppUtils.getScreenWidth(AppUtils.getAppContext())
        videoPath = intent.getStringExtra("path")
        viewDataBinding.zoomLayout.setScaleEnable(false)
        viewDataBinding.frameRecycler.setVideoData(clips)
        viewDataBinding.zoomLayout.setTimeLineValue(timeline)
        viewDataBinding.zoomLayout.updateTimeLine()
        viewDataBinding.zoomLayout.redrawTimeLine()
        // Reads the duration only when it is not known yet. The retriever is released in finally,
        // even when reading fails.
        if (videoDuration <= 0L) {
            val retriever = MediaMetadataRetriever()
            val duration = try {
                retriever.setDataSource(AppUtils.getAppContext(), Uri.fromFile(File(videoPath)))
                // A missing duration entry throws on the non-null assertion, and non-numeric text
                // throws in toLong. Neither case is caught here.
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
            } finally {
                retriever.release()
            }
            videoDuration = duration
        }
        // The whole video becomes one clip spanning 0 to videoDuration.
        clips.add(VideoClip(UUID.randomUUID().toString(), videoPath!!, videoDuration, 0, videoDuration))
        viewDataBinding.frameRecycler.refreshFrames()
        // Checked before maxOffset is overwritten below, so it tells whether this is the first
        // timeline load.
        val firstLoad = timeline.maxOffset == 0L
        var total = 0L
        for (clip in clips) total += clip.durationMs
        timeline.maxOffset = total
        // Keeps the current offset within the new total, so with a total of 8000 an offset of 9000
        // becomes 8000.
        if (timeline.offset > total) timeline.offset = total
        timeline.resetScale(!firstLoad)
        viewDataBinding.zoomLayout.updateTimeLine()
        viewDataBinding.zoomLayout.redrawTimeLine()
        // The layout action is posted only when the source size and duration are all non-zero;
        // otherwise the video info is loaded through AddMarkResultListener.
        if (sourceWidth != 0F && sourceHeight != 0F && videoDuration != 0L) {
            viewDataBinding.flagFrame.post(AddMarkLayoutAction(this))
        } else {
            AppUtils.loadVideoInfo(context, videoPath, AddMarkResultListener(this))
        }
        if (videoDuration > 0) {
            viewDataBinding.endTimeTxt.text = TimeFormatter.format(videoDuration)
            viewDataBinding.endTimeTxt.visibility = View.VISIBLE
        } else {
            viewDataBinding.endTimeTxt.visibility = View.GONE
        }
        // PlayerPosition wraps the same rxPlayer that the next lines initialise and give ended and
        // ready listeners.
        playerController = PlayerPosition(viewDataBinding.rxPlayer)
        AppUtils.initPlayer(context, viewDataBinding.rxPlayer, videoPath)
        AppUtils.setOnEndedListener(viewDataBinding.rxPlayer, AddMarkPlayerLambda(this))
        AppUtils.setOnReadyListener(viewDataBinding.rxPlayer, AddMarkTimerLambda(this))
    }

    override fun getBindingVariable(): Int {
        return 1
    }

    override fun createViewModel(): AddMarkViewModel {
        return provideViewModel(AddMarkViewModel::class.java)
    }

    override fun onDestroy() {
        PlayerReleaser.release(viewDataBinding.rxPlayer)
        timer?.cancel()
        timer = null
        AppUtils.releasePlayer()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AppUtils.startPlay(viewDataBinding.rxPlayer)
        // The first resume does not create a timer here. Later resumes replace any timer, since
        // onStop set it to null.
        if (!firstResume) {
            // A pause without a stop left the last timer running.
            timer?.cancel()
            timer = Timer()
            // Starts at once and repeats every 100 ms on the Timer's own thread.
            timer?.schedule(WeakTimerTask(this), 0, 100)
        }
        firstResume = false
    }

    override fun onStop() {
        super.onStop()
        AppUtils.pausePlayer(viewDataBinding.rxPlayer)
        // Cancelling here and setting the field to null lets onResume build a fresh Timer.
        timer?.cancel()
        timer = null
    }

    /**
     * Handles one containerFrame child per call and never loops. A skipped child advances
     * overlayIndex and calls itself at once. A used child starts an FFmpeg command, and the
     * callback of that command makes the next call. The method therefore relies on overlayIndex,
     * overlayCount, failedCount and inputPath being set before the first call.
     */
    fun applyWatermarks() {
        // 全部子视图处理完毕
        if (overlayIndex >= fixedChildCount + overlayCount) {
            dismissLoading()
            // outputPath is set only in overlayImage; with every overlay skipped it stays null and
            // the run counts as failed.
            if (failedCount <= 0 && outputPath != null) {
                val intent = Intent(context, MirrorResultActivity::class.java)
                intent.putExtra("path", outputPath!!)
                intent.putExtra("type", 0)
                context.startActivity(intent)
            } else {
                ToastUtils.showToast(this, "添加水印失败，请重试")
            }
            return
        }

        val child = viewDataBinding.containerFrame.getChildAt(overlayIndex)

        // 判断 child 的类型
        when (child) {
            // 如果是 SingleFingerView 类型
            is SingleFingerView -> {
                // 检查 imgPath 属性是否有效
                val imgPath = child.imgPath
                if (imgPath == null || imgPath.isEmpty()) {
                    // 如果 imgPath 无效，跳过这个图片
                    overlayIndex++
                    applyWatermarks() // 递归进入下一个图片
                    return
                }

                val imgSize = AppUtils.getImageSize(context, child.imgPath)
                if (imgSize.width <= 0 || imgSize.height <= 0) {
                    // 如果 imgSize 的值无效
                    overlayIndex++
                    applyWatermarks() // 递归进入下一个图片
                    return
                }

                // Returns right after starting FFmpeg. runFfmpegCommand's callback advances
                // overlayIndex, not this method.
                overlayImage(
                    child.imgPath,
                    imgSize.width,
                    imgSize.height,
                    child.imgRotation,
                    child.imgX,
                    child.imgY,
                    child.imgWidth
                )
            }
            // 如果是 StickerTextView 类型
            is StickerTextView -> {
                // Writes the rendered text to a PNG in cacheDir, named by the current time in
                // milliseconds, so it can be passed to FFmpeg as an image input.
                val imgPath = cacheDir.toString() + "/" + System.currentTimeMillis() + ".png"

                var bitmap: Bitmap? = null
                val textView: View = child.textView
                // The bitmap is taken while the drawing cache is on, and the cache is turned off
                // afterwards.
                // Without a drawing cache bitmap stays null and the overlay is skipped.
                textView.isDrawingCacheEnabled = true
                bitmap = textView.drawingCache?.let { Bitmap.createBitmap(it) }
                textView.isDrawingCacheEnabled = false
                var success = false
                if (bitmap != null) {
                    val out = File(imgPath)
                    var fos: FileOutputStream? = null
                    try {
                        fos = FileOutputStream(out)
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        fos.flush()
                        fos.close()
                        success = out.exists()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        AppUtils.close(fos)
                    }
                }

                if (!success) {
                    // 如果 imgPath 无效，跳过这个图片
                    overlayIndex++
                    applyWatermarks() // 递归进入下一个图片
                    return
                }

                val imgSize = AppUtils.getImageSize(context, imgPath)
                if (imgSize.width <= 0 || imgSize.height <= 0) {
                    // 如果 imgSize 的值无效
                    overlayIndex++
                    applyWatermarks() // 递归进入下一个图片
                    return
                }

                // 处理 StickerTextView
                var rotation = child.rotation
                // Brings negative view rotation into 0 to 360. For example, -30 becomes 330, which
                // overlayImage maps back to -30.
                if (rotation < 0) {
                    rotation = (rotation + 360)
                }
                overlayImage(
                    imgPath,
                    imgSize.width,
                    imgSize.height,
                    rotation,
                    child.x + textMargin, // the text sits textMargin inside the sticker
                    child.y + textMargin,
                    child.textView.width.toFloat()
                )
            }
        }
    }


    /**
     * Maps a mark from view coordinates to video pixels. It then builds one FFmpeg command that
     * scales, rotates and overlays the image on inputPath, and writes the result to a new
     * outputPath. The height follows the image's own aspect ratio. For example, finalW 300 with a
     * 600 by 800 image gives finalH 400.
     */
    fun overlayImage(
        path: String?,
        imageWidth: Int,
        imageHeight: Int,
        rotation: Float,
        x: Float,
        y: Float,
        width: Float
    ) {
        // Scales from view to video pixels, e.g. width 200, sourceWidth 1080, videoWidth 540 gives
        // 400. A zero videoWidth or videoHeight yields Infinity or NaN, not an exception.
        val finalW = width * sourceWidth / videoWidth
        val finalH = finalW * imageHeight / imageWidth // 保持宽高比

        val finalX = x * sourceWidth / videoWidth // 转换回原始视频大小的X位置
        val finalY = sourceHeight * y / videoHeight // 转换回原始视频大小的Y位置

        // Maps angles above 180 to their negative equivalents, so 270 becomes -90. Negative angles
        // become 0.
        val rotate: Float = when {
            (rotation >= 0 && rotation <= 180.0) -> rotation
            (rotation > 180.0) -> rotation - 360
            else -> 0f
        }
        // Side of the square that the rotate filter outputs (ow = hypot, oh = ow), so the rotated
        // image fits at any angle.
        val maxDiagonal = sqrt((finalH * finalH + finalW * finalW).toDouble()).toFloat()
        val angle = AppUtils.readPictureDegree(this, path)
        Log.e("marklog","图片角度:$angle")

        // 构建 scale 滤镜参数
        Log.e("marklog","finalW:$finalW finalH:$finalH finalX:$finalX finalY:$finalY rotate:$rotation")
        val cmd = RxFFmpegCommandList()
        cmd.append("-i").append(inputPath)
        cmd.append("-i").append(path)
        cmd.append("-lavfi")
        // Input 1 is scaled and rotated by rotate plus the angle from readPictureDegree, with
        // transparent fill, and then overlaid on input 0. The position is shifted by half the size
        // growth, which keeps the centre fixed. For example, 300 by 400 gives a 500 square, so x
        // becomes finalX - 100 and y becomes finalY - 50.
        cmd.append("[1:v]format=rgba,scale=${finalW}:${finalH},rotate='${rotate+angle}*PI/180:c=0x00000000:ow=hypot($finalW,$finalH):oh=ow'" +
                "[out];[0:v][out]overlay=${(finalW-maxDiagonal)/2f+finalX}:${(finalH-maxDiagonal)/2f+finalY}")
        // Gets a new path on every call. runFfmpegCommand's onFinish makes it the next inputPath.
        outputPath = AppUtils.createOutputPath(inputPath, "mp4")
        cmd.append(outputPath)
        cmd.append("-y")
        runFfmpegCommand(cmd)
    }

    /**
     * Runs one command and ties its end to the chain. Finish and error both advance overlayIndex
     * and continue applyWatermarks, with error also counting a failure.
     */
    fun runFfmpegCommand(cmd: RxFFmpegCommandList) {
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd.build())
            .subscribe(object : RxFFmpegSubscriber() {
                override fun onFinish() {
                    // The next mark goes onto this output.
                    inputPath = outputPath
                    overlayIndex++
                    applyWatermarks()
                }

                override fun onProgress(progress: Int, progressTime: Long) {
                }

                override fun onCancel() {
                    // Ends the chain here: overlayIndex is not advanced, and neither the result
                    // screen nor the failure toast is shown.
                    dismissLoading()
                }

                override fun onError(message: String?) {
                    failedCount++
                    overlayIndex++
                    applyWatermarks()
                }
            })
    }


    /**
     * Holds the activity only through a WeakReference, so the Timer thread does not keep it
     * reachable. When it has been collected, run does nothing.
     */
    class WeakTimerTask(activity: AddMarkActivity) : TimerTask() {
        var activityRef: WeakReference<AddMarkActivity>? = null
        override fun run() {
            val activity = activityRef?.get()
            if (activity != null) {
                // run is called on the Timer thread, so the progress task is posted to the
                // main-thread handler.
                MainThreadHandler.handler.post(AddMarkProgressTask(activity))
            }
        }

        init {
            activityRef = WeakReference(activity)
        }
    }

    companion object {
        const val ZERO = 0
    }
}
