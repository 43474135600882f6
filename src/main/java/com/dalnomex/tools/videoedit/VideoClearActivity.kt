/*
 * Lets the user mark rectangles over a playing video, then removes the content under them with
 * ffmpeg's delogo filter. initView reads the url, size and duration extras, splits the source into
 * frames for the timeline, and hooks up the drag-box task, timeline listener, progress observer
 * and touch listener. initData builds a one-clip timeline, reads the duration from the file when
 * the extra lacks it, lays out the preview and starts the player. After the first resume, a Timer
 * posts ProgressUpdateTask to the main thread every 100 ms until onStop. removeWatermark maps one
 * box from preview coordinates to video pixels and runs ffmpeg. Each finished pass feeds its
 * output into the next box until regionCount boxes are done, then VideoClearResultActivity opens
 * with the final file.
 */
package com.dalnomex.tools.videoedit

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.AppUtils
import android.content.Intent
import util.ToastUtils
import app.video.edit.AddDragScaleViewTask
import app.video.edit.ClearStateObserver
import app.video.edit.core.ProgressUpdateTask
import app.video.edit.StartClearTimerAction
import app.video.edit.VideoClearDataCallback
import app.video.edit.VideoClearLayoutTask
import app.video.edit.VideoClearPlayerLambda
import app.video.edit.VideoClearProgressCallback
import app.video.edit.VideoClearTouchListener
import app.player.PlayerPosition
import videoedit.timeline.zoom.TimeLineValue
import videoedit.timeline.zoom.VideoClip
import app.player.release.MainThreadHandler
import app.player.release.PlayerReleaser
import app.player.release.TimeFormatter
import app.player.release.VideoSplitter
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.databinding.ActivityVideoClearBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import com.dalnomex.tools.videoedit.weight.DragScaleView
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.io.File
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlin.math.abs

class VideoClearActivity : MvvmActivity2<ActivityVideoClearBinding, VideoClearActivityViewModel>() {
    companion object {
        const val ZERO = 0
    }

    /**
     * Original file from the "url" extra. The player and the timeline clip use only this path,
     * while sourcePath moves forward with each pass.
     */
    var url: String? = null
    /**
     * Input for the next ffmpeg pass. It starts equal to url and is replaced by each pass's
     * output.
     */
    var sourcePath: String? = null
    var outputPath: String? = null
    /**
     * videoWidth and videoHeight hold the source size in pixels from the "with" and "height"
     * extras, or 0 when those extras are missing.
     */
    var videoWidth = 0f
    var videoHeight = 0f
    /**
     * Length in milliseconds. When the extra gives 0, initData reads the value from the file's
     * metadata instead.
     */
    var duration: Long = 0

    /**
     * Preview size divisors used by removeWatermark, which needs them set to non-zero values
     * before any box is mapped.
     */
    var surfaceScaleX = 0f
    var surfaceScaleY = 0f
    /**
     * Number of touchFrame children that come before the drag boxes. Box n, counted from 1, is
     * child fixedChildCount + n - 1; with the default of 2, box 2 is child 3.
     */
    var fixedChildCount = 2
    /**
     * 1-based index of the box being removed. onFinish increments it after each pass, and onError
     * leaves it unchanged.
     */
    var regionIndex = 1

    /**
     * Total number of boxes. The pass chain ends once regionIndex exceeds this value.
     */
    var regionCount = 0
    var errorMessage = ""

    /**
     * Keeps the first onResume from scheduling the progress timer; every later resume reschedules
     * it.
     */
    var isFirst = true

    /**
     * Holds the single clip covering the whole video and is shared with clipView, which draws from
     * this list.
     */
    val mVideoClipList =
        ArrayList<VideoClip>()
    /**
     * Timeline position and end in milliseconds, shared with timeLineView.
     */
    val mTimeLineValue = TimeLineValue()
    var playerHelper: PlayerPosition? = null


    var timer: Timer? = null

    override fun getLayoutId() = R.layout.activity_video_clear
    override fun getBindingVariable() = 10

    override fun initView() {
        url = intent.getStringExtra("url")
        sourcePath = url
        videoWidth = intent.getIntExtra("with", 0).toFloat()
        videoHeight = intent.getIntExtra("height", 0).toFloat()
        duration = intent.getLongExtra("duration", 0)

        val layoutParams =
            viewDataBinding.titleBar.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin =
            AppUtils.getStatusBarHeight(AppUtils.getAppContext()).toInt()
        viewDataBinding.titleBar.layoutParams = layoutParams

        // Pads clipView by half the screen width on each side, so that at scroll 0 the start of
        // the frames sits at the middle of the screen.
        val space = AppUtils.getScreenWidth(AppUtils.getAppContext()) / 2
        viewDataBinding.clipView.setPadding(
            space, ZERO, space, ZERO
        )

        // Creates the shared VideoSplitter on first use, then splits the source file into frames.
        if (VideoSplitter.instance == null) {
            VideoSplitter.instance = VideoSplitter()
        }
        VideoSplitter.instance!!.splitFrames(File(sourcePath), 3000.0)


        // post defers adding the drag view until touchFrame's message queue runs, which happens
        // after its first layout.
        viewDataBinding.touchFrame.post(AddDragScaleViewTask(this))
        viewDataBinding.timeLineView.setTimeChangeListener(
            VideoClearProgressCallback(this)
        )

        viewModel.progress.observe(this, ClearStateObserver(this))

        viewDataBinding.touchFrame.setChildCountLister(VideoClearTouchListener(this))

    }

    override fun initData() {
        viewDataBinding.timeLineView.setScaleEnable(false)
        viewDataBinding.clipView.setVideoData(mVideoClipList)
        viewDataBinding.timeLineView.setTimeLineValue(mTimeLineValue)
        viewDataBinding.timeLineView.updateTimeLine()
        viewDataBinding.timeLineView.redrawTimeLine()

        // When the duration is unknown, it is read from the file's metadata in milliseconds.
        // finally releases the retriever even on failure. A missing key throws at the !!, and a
        // non-numeric value throws in toLong.
        if (duration <= 0) {
            val source = url
            val mmr = MediaMetadataRetriever()
            val parsedDuration = try {
                mmr.setDataSource(AppUtils.getAppContext(),
                    Uri.fromFile(
                        File(source)
                    )
                )
                val videoLength =
                    mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                videoLength.toLong()
            } finally {
                mmr.release()
            }
            duration = parsedDuration
        }

        // Adds one clip with a random id that spans 0 to duration.
        mVideoClipList.add(
            VideoClip(
                UUID.randomUUID().toString(), url!!, duration, ZERO.toLong(), duration
            )
        )
        viewDataBinding.clipView.refreshFrames()
        var firstAdd = false
        // maxOffset is still 0 only while nothing has been added to the timeline, which marks this
        // as the first addition.
        if (mTimeLineValue.maxOffset == ZERO.toLong()) {
            firstAdd = true
        }

        // Sets the timeline end to the sum of all clip durations and clamps the current offset to
        // it. With a single 12000 ms clip, maxOffset becomes 12000.
        var newOffset = ZERO.toLong()
        for (clip in mVideoClipList) {
            newOffset += clip.durationMs
        }
        mTimeLineValue.maxOffset = newOffset
        if (mTimeLineValue.offset > newOffset) {
            mTimeLineValue.offset = newOffset
        }
        if (firstAdd) {
            mTimeLineValue.resetScale(false)
        } else {
            mTimeLineValue.resetScale(true)
        }
        viewDataBinding.timeLineView.updateTimeLine()
        viewDataBinding.timeLineView.redrawTimeLine()


        val correctionView = viewDataBinding.previewContainer
        // Uses the size and duration from the extras when all three are non-zero; otherwise it
        // loads them from the file through VideoClearDataCallback.
        if (videoWidth != 0f && videoHeight != 0f && duration != 0L) {
            correctionView.post(VideoClearLayoutTask(this))
        } else {
            AppUtils.loadVideoInfo(
                context,
                sourcePath,
                VideoClearDataCallback(this)
            )
        }

        if (duration > 0) {
            viewDataBinding.durationText.text = TimeFormatter.format(duration)
            viewDataBinding.durationText.setVisibility(View.VISIBLE)
        } else {
            viewDataBinding.durationText.setVisibility(View.GONE)
        }

        // playerHelper wraps the same player view that initPlayer prepares on the next lines.
        playerHelper = PlayerPosition(viewDataBinding.rxPlayer)
        val rxPlayer = viewDataBinding.rxPlayer
        AppUtils.initPlayer(context, rxPlayer, url)
        AppUtils.setOnEndedListener(rxPlayer, VideoClearPlayerLambda(this))
        AppUtils.setOnReadyListener(rxPlayer, StartClearTimerAction(this))
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(VideoClearActivityViewModel::class.java)
    }

    override fun onDestroy() {
        PlayerReleaser.release(viewDataBinding.rxPlayer)
        // Stops the progress ticks before the shared player is released.
        timer?.cancel()
        timer = null
        AppUtils.releasePlayer()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AppUtils.startPlay(viewDataBinding.rxPlayer)
        if (!isFirst) {
            // A pause without a stop left the last timer running.
            timer?.cancel()
            timer = Timer()
            // Runs the first tick immediately, then one every 100 ms.
            timer!!.schedule(ProgressTimerTask(this), 0, 100)
        }
        isFirst = false
    }

    override fun onStop() {
        super.onStop()
        AppUtils.pausePlayer(viewDataBinding.rxPlayer)
        timer?.cancel()
        timer = null
    }

    /**
     * Scales preview coordinates to video pixels by the ratio video size / surface scale. For
     * example, with videoWidth 1920, surfaceScaleX 960 and x 100, regionX is 200; the width is
     * twice dx minus the border offset. An x or y at or below 0 becomes 1, and a negative width or
     * height is made positive.
     */
    fun removeWatermark(x: Float, y: Float, dx: Float, dy: Float) {
        val regionX = if (x <= ZERO) 1.0f else videoWidth / surfaceScaleX * x
        val regionY = if (y <= ZERO) 1.0f else videoHeight / surfaceScaleY * y
        var regionWidth = (videoWidth / surfaceScaleX) * (dx - DragScaleView.borderOffset)
        var regionHeight = videoHeight / surfaceScaleY * (dy - DragScaleView.borderOffset)
        if (regionWidth <= ZERO) {
            regionWidth = abs(regionWidth)
        }
        if (regionHeight <= ZERO) {
            regionHeight = abs(regionHeight)
        }
        // Keeps the region 2 pixels inside the frame. With videoWidth 1920 and regionX 1800, a width
        // of 200 becomes 118.
        if (regionX + regionWidth >= videoWidth) {
            regionWidth = videoWidth - regionX - 2
        }
        if (regionY + regionHeight >= videoHeight) {
            regionHeight = videoHeight - regionY - 2
        }
        Log.e(
            "editlog",
            "mVideoWith：" + videoWidth + " mVideoHeight:" + videoHeight + " surex:" + regionX + " surey:" + regionY + " sureWith:" + regionWidth + " sureHeight" + regionHeight
        )
        val commandParams = RxFFmpegCommandList()
        commandParams.append("-i")
        commandParams.append(sourcePath)
        commandParams.append("-vf")
        // show=0 blends the box area without drawing an outline. The superfast preset trades
        // output size for encoding speed.
        commandParams.append("delogo=x=$regionX:y=$regionY:w=$regionWidth:h=$regionHeight:show=0")
        commandParams.append("-preset")
        commandParams.append("superfast")
        // Each pass writes to a new file, which then becomes the input for the next pass.
        outputPath = AppUtils.createOutputPath(sourcePath, "mp4")
        commandParams.append(outputPath)
        val commands = commandParams.build()


        RxFFmpegInvoke.getInstance()
            .runCommandRxJava(commands)
            .subscribe(object : RxFFmpegSubscriber() {
                override fun onFinish() {
                    // The next box is removed from this output; after the last, the result opens.
                    sourcePath = outputPath
                    regionIndex++
                    if (regionIndex > regionCount) {
                        dismissLoading()
                        val intent = Intent(context, VideoClearResultActivity::class.java)
                        intent.putExtra("url", outputPath)
                        startActivity(intent)
                    } else {
                        // Takes the next box's view and moves its edges inward by the border
                        // offset before mapping it.
                        val childView = viewDataBinding.touchFrame.getChildAt(fixedChildCount + regionIndex - 1)
                        removeWatermark(childView.left.toFloat() + DragScaleView.borderOffset,
                            childView.top.toFloat() + DragScaleView.borderOffset, childView.width.toFloat() - DragScaleView.borderOffset,
                            childView.height.toFloat() - DragScaleView.borderOffset)
                    }
                }

                override fun onProgress(progress: Int, progressTime: Long) {
                }

                override fun onCancel() {
                    dismissLoading()
                }

                // An error ends the chain. Boxes not yet processed are not removed, and the result
                // screen is not opened.
                override fun onError(message: String?) {
                    errorMessage = message ?: ""
                    dismissLoading()
                    ToastUtils.showToast(this@VideoClearActivity, "去水印失败：$errorMessage")
                }
            })

    }

    /**
     * Runs on the Timer's thread and posts the UI update to the main thread. The weak reference
     * means a pending tick does not keep a destroyed activity in memory.
     */
    class ProgressTimerTask(activity: VideoClearActivity) :
        TimerTask() {
        var activityRef: WeakReference<VideoClearActivity>? =
            WeakReference(activity)

        override fun run() {
            val activity = activityRef?.get()
            activity?.let {
                MainThreadHandler.handler.post(
                    ProgressUpdateTask(it)
                )
            }
        }
    }
}
