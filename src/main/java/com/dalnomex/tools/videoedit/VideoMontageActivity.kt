/*
 * Plays one video and lets the user mark a time range on it, then cuts that range into a new mp4
 * with FFmpeg. initView reads the "path" extra, sets up the title bar and the frame strip, and
 * wires the tap, duration and timeline listeners. initData reads the duration, seeds segments with
 * one clip built from it, sizes the timeline and starts the player. While the video plays, a 100
 * ms Timer posts a playback runnable to the main thread. Selecting a clip, editing its range,
 * onStop and onDestroy cancel that timer, and onResume or the playing listener create a new one.
 * exportClip turns the selected clip's startAtMs and endAtMs into a stream-copy FFmpeg command and
 * opens MirrorResultActivity when it finishes.
 */
package com.dalnomex.tools.videoedit

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import android.content.Intent
import app.common.util.AppUtils.createOutputPath
import app.common.util.AppUtils.dp2px
import app.common.util.AppUtils.getScreenWidth
import app.common.util.AppUtils.getStatusBarHeight
import app.common.util.AppUtils.getAppContext
import app.common.util.AppUtils.loadVideoInfo
import app.common.util.AppUtils.pausePlayer
import app.common.util.AppUtils.releasePlayer
import app.common.util.AppUtils.seekTo
import app.common.util.AppUtils.setOnPlayingListener
import app.common.util.AppUtils.setOnReadyListener
import app.common.util.AppUtils.startPlay
import app.common.util.AppUtils
import util.ToastUtils
import app.video.edit.MontageTouchScrollRunnable
import app.video.edit.VideoMontageDragHandler
import app.video.edit.VideoMontagePlaybackRunnable
import app.video.edit.VideoMontageResultListener
import app.video.edit.VideoMontageStateObserver
import app.video.edit.VideoMontageTimeListener
import app.player.PlayerPosition
import videoedit.timeline.zoom.TimeLineValue
import videoedit.timeline.zoom.VideoClip
import app.player.release.MainThreadHandler
import app.player.release.PlayerReleaser
import app.player.release.TimeFormatter
import app.player.release.VideoSplitter
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.databinding.ActivityVideoMontageBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import com.dalnomex.tools.videoedit.weight.videoclip.OnFrameClickListener
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.io.File
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

class VideoMontageActivity : MvvmActivity2<ActivityVideoMontageBinding, VideoMontageViewModel>() {

    /**
     * Lazy, so viewDataBinding already exists on first use; selectSegment installs it as the
     * change listener of selectArea.
     */
    val rangeListener by lazy { VideoMontageDragHandler(this, viewDataBinding.selectArea.context) }
    /**
     * Clips laid end to end: their durationMs sum is the timeline length, and a clip's start on
     * the strip is the sum of the durations before it.
     */
    val segments = mutableListOf<VideoClip>()
    var path: String? = null
    var exportPath: String? = null
    /**
     * 时间线
     */
    val timeLineState = TimeLineValue()

    var scaleStart = 0F
    var scaleEnd = 0F
    /**
     * Stays 0 until initData reads it; playback and export checks use it as the upper bound for a
     * clip's endAtMs.
     */
    var videoDurationMs: Long = 0
    var rangeStart = 0F
    var rangeEnd = 0F


    companion object {
        const val ZERO = 0
    }

    override fun getLayoutId() = R.layout.activity_video_montage

    override fun getBindingVariable() = 16

    override fun initView() {
        path = intent.getStringExtra("path")
        val layoutParams = viewDataBinding.titleBar.layoutParams as ConstraintLayout.LayoutParams
        // Moves the title bar below the status bar.
        layoutParams.topMargin = getStatusBarHeight(getAppContext()).toInt()
        viewDataBinding.titleBar.layoutParams = layoutParams
        // Each side gets half of (screen width minus 80dp), so the first and last frames can
        // scroll to the centre; for example 1080 px minus 240 px gives 420 px per side.
        val sidePadding = (getScreenWidth(getAppContext()) - dp2px(getAppContext(), 80f)) / 2
        viewDataBinding.rvFrame.setPadding(sidePadding, 0, sidePadding, 0)
        if (VideoSplitter.instance == null) {
            VideoSplitter.instance = VideoSplitter()
        }
        VideoSplitter.instance!!.splitFrames(File(path!!), 3000.0)
        viewDataBinding.rvFrame.addOnItemTouchListener(
            object : OnFrameClickListener(viewDataBinding.rvFrame) {
                override fun onFrameTap(e: MotionEvent): Boolean {
                    val clip = viewDataBinding.rvFrame.findClipAt(e.x)
                    clip?.let {
                        // 如果点击的是中间点
                        if (viewDataBinding.rvFrame.findClipAt(viewDataBinding.rvFrame.paddingLeft.toFloat()) == clip) {
                            selectSegment(if (selectedSegment == clip) null else clip)
                        } else {
                            viewDataBinding.rvFrame.postDelayed(MontageTouchScrollRunnable(this@VideoMontageActivity, e), 100)
                        }
                        return true
                    }
                    // A tap that hits no clip clears any selection and returns false, so the event
                    // is not consumed.
                    if (selectedSegment != null) {
                        selectSegment(null)
                    }
                    return false
                }
                override fun onFrameLongPress(e: MotionEvent) = false
            })
        viewModel.durationLiveData.observe(this, VideoMontageStateObserver(this))
        viewDataBinding.timeLine.setTimeChangeListener(VideoMontageTimeListener(this))
    }

    override fun initData() {
        viewDataBinding.timeLine.setScaleEnable(false)
        viewDataBinding.rvFrame.setVideoData(segments)
        viewDataBinding.timeLine.setTimeLineValue(timeLineState)
        viewDataBinding.timeLine.updateTimeLine()
        viewDataBinding.timeLine.redrawTimeLine()

        // Metadata is read only while the duration is unknown; a missing duration key makes the !!
        // throw.
        if (videoDurationMs <= 0) {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(getAppContext(), Uri.fromFile(File(path!!)))
            videoDurationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
            retriever.release()
        }
        // The strip starts with a single clip with a random id; refreshTimeLine then sets
        // maxOffset to its duration.
        segments.add(VideoClip(UUID.randomUUID().toString(), path!!, videoDurationMs, 0, videoDurationMs))
        viewDataBinding.rvFrame.refreshFrames()
        refreshTimeLine()

        // The loaded video info is delivered to VideoMontageResultListener.
        loadVideoInfo(getContext(), path, VideoMontageResultListener(this))
        initPlayer()
    }

    override fun createViewModel(): BaseViewModel = provideViewModel(VideoMontageViewModel::class.java)

    /**
     * Hides the range overlay and turns the strip border back on, the reverse of what
     * selectSegment shows.
     */
    fun hideSelectArea() {
        viewDataBinding.selectArea.setVisibility(View.GONE)
        viewDataBinding.rvFrame.setHasBorder(true)
    }

    var playerController: PlayerPosition? = null
    var playTimer: Timer? = null
    /**
     * Lets onResume tell the first resume, where the playing listener starts the timer, from later
     * ones.
     */
    var firstResume = true
    var selectedSegment: VideoClip? = null

    override fun onResume() {
        super.onResume()

        startPlay(viewDataBinding.rxPlayer)
        // On the first resume the playing listener starts the timer. Later resumes need a new
        // Timer, because onStop cancelled the old one and a cancelled Timer cannot schedule again;
        // after a pause without onStop the old one still runs, so it is cancelled first.
        if (!firstResume) {
            playTimer?.cancel()
            playTimer = Timer()
            playTimer!!.schedule(PlayTimerTask(this), 0, 100)
        }
        firstResume = false
    }

    override fun onDestroy() {
        // Player resources are released and the timer is stopped before the base class tears down
        // the activity.
        PlayerReleaser.release(viewDataBinding.rxPlayer)
        playTimer?.cancel()
        playTimer = null
        releasePlayer()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        pausePlayer(viewDataBinding.rxPlayer)
        playTimer?.cancel()
        playTimer = null
    }

    fun initPlayer() {
        // The listeners are installed once, but AppUtils.initPlayer runs on every call with the
        // current path.
        if (playerController == null) {
            playerController = PlayerPosition(viewDataBinding.rxPlayer)

            setOnReadyListener(viewDataBinding.rxPlayer) {
                startPlay(viewDataBinding.rxPlayer)
            }
            setOnPlayingListener(viewDataBinding.rxPlayer) {
                // A new timer is created only when none exists. If a valid clip is selected (start
                // < end <= duration), playback first seeks to its start; for example 2000..5000 in
                // a 10000 ms video seeks to 2000.
                if (playTimer == null) {
                    if (selectedSegment != null) {
                        if (selectedSegment!!.startAtMs < selectedSegment!!.endAtMs && selectedSegment!!.endAtMs <= videoDurationMs) {
                            seekTo(viewDataBinding.rxPlayer, selectedSegment!!.startAtMs)
                        }
                    }
                    playTimer = Timer()
                    playTimer?.schedule(PlayTimerTask(this), 0, 100)
                }
            }
        }
        AppUtils.initPlayer(getContext(), viewDataBinding.rxPlayer, path)
    }

    /**
     * The loading dialog stays up until finish, cancel or error. On finish the result screen gets
     * exportPath and type 0, and progress events are ignored.
     */
    fun runFfmpegCommand(command: RxFFmpegCommandList) {
        showLoading()
        RxFFmpegInvoke.getInstance()
            .runCommandRxJava(command.build())
            .subscribe(object : RxFFmpegSubscriber() {
                override fun onFinish() {
                    dismissLoading()
                    val intent = Intent(context, MirrorResultActivity::class.java)
                    intent.putExtra("path", exportPath)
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
                    ToastUtils.showToast(context, message ?: "")
                }
            })
    }

    fun selectSegment(segment: VideoClip?) {
        selectedSegment = segment
        if (segment != null) {
            hideSelectArea()
            viewDataBinding.selectArea.setStartTime(0)
            viewDataBinding.selectArea.setOnChangeListener(rangeListener)
            // Identity comparison locates the clip. Each earlier clip adds its duration to the
            // start time, so with durations 4000, 3000 and 5000, selecting the third gives the
            // range 7000..12000. Inner edges get halfDurationSpace, while the first clip's start
            // and the last clip's end get 0.
            for ((i, seg) in segments.withIndex()) {
                if (seg === segment) {
                    viewDataBinding.selectArea.setOffsetStart(if (i > ZERO) viewDataBinding.rvFrame.halfDurationSpace else ZERO)
                    viewDataBinding.selectArea.setOffsetEnd(if (i < segments.size - 1) viewDataBinding.rvFrame.halfDurationSpace else ZERO)
                    break
                }
                viewDataBinding.selectArea.setStartTime(viewDataBinding.selectArea.getStartTime() + seg.durationMs)
            }
            viewDataBinding.selectArea.setEndTime(viewDataBinding.selectArea.getStartTime() + segment.durationMs)

            //激活框
            viewDataBinding.rvFrame.setHasBorder(false)
            viewDataBinding.selectArea.setVisibility(View.VISIBLE)

            // 停止播放
            pausePlayer(viewDataBinding.rxPlayer)
            viewDataBinding.actionPanel.setVisibility(View.VISIBLE)
            // Stops the playback runnable so the player position stays fixed while the range is
            // edited.
            if (playTimer != null) {
                playTimer!!.cancel()
                playTimer = null
            }
        } else {
            viewDataBinding.rvFrame.setHasBorder(true)
            viewDataBinding.selectArea.setVisibility(View.GONE)
        }
    }


    fun exportClip() {
        if (selectedSegment != null) {
            // A range covering the whole video counts as no edit; for example 0..10000 in a 10000
            // ms video is rejected here.
            if (selectedSegment!!.startAtMs <= 0 && selectedSegment!!.endAtMs >= videoDurationMs) {
                ToastUtils.showToast(this,"未发现有效剪辑操作，请先选择正确剪辑区域")
                return
            }

            // Only start < end builds a command; an equal or reversed range falls through to the
            // toast below.
            if (selectedSegment!!.startAtMs < selectedSegment!!.endAtMs) {
                val start = TimeFormatter.formatDurationToClock(selectedSegment!!.startAtMs)
                val end = TimeFormatter.formatDurationToClock(selectedSegment!!.endAtMs)
                val during = TimeFormatter.formatDurationToClock(videoDurationMs)
                Log.e("pys520", "最终时长-start：$start  end:$end  during:$during")

                // -ss before -i seeks the input, and the second -ss and -to act on the output.
                // With -copyts the original timestamps are kept, so -to is read in source time.
                // -codec copy avoids re-encoding, and -y overwrites an existing file.
                var command = RxFFmpegCommandList()
                command.append("-ss")
                command.append(start)
                command.append("-i")
                command.append(path)
                command.append("-ss")
                command.append(start)
                command.append("-to")
                command.append(end)
                command.append("-copyts")
                command.append("-codec")
                command.append("copy")
                command.append("-avoid_negative_ts")
                command.append("1")
                command.append("-y")
                // Set before the run, because onFinish reads exportPath to pass it to the result
                // screen.
                exportPath = createOutputPath(path, "mp4")
                command.append(exportPath)
                runFfmpegCommand(command)
                return
            }
        }
        ToastUtils.showToast(this,"未发现有效剪辑操作，请先选择正确剪辑区域")
    }


    /**
     * Called after the range changes: updates the time labels, seeks the player to the new start,
     * pauses it and stops the timer, then redraws the timeline, the strip and the overlay.
     */
    fun updateSegmentUi() {
        //此处做更新播放等操作
        if (selectedSegment != null) {
            val msg="正在变化：startAtMs："+selectedSegment!!.startAtMs+" endAtMs:"+selectedSegment!!.endAtMs
            Log.e("pys520", msg)
            // Negative values leave the matching label unchanged.
            if (selectedSegment!!.startAtMs >= 0) {
                viewDataBinding.startTimeText.setText(TimeFormatter.formatDurationToClock(selectedSegment!!.startAtMs))
            }
            if (selectedSegment!!.endAtMs >= 0) {
                viewDataBinding.endTimeText.setText(TimeFormatter.formatDurationToClock(selectedSegment!!.endAtMs))
            }
        }

        seekTo(viewDataBinding.rxPlayer, selectedSegment!!.startAtMs)
        pausePlayer(viewDataBinding.rxPlayer)
        if (playTimer != null) {
            playTimer!!.cancel()
            playTimer = null
        }
        refreshTimeLine()
        viewDataBinding.rvFrame.refreshFrames()
        viewDataBinding.selectArea.invalidate()
    }

    /**
     * Resizes the timeline to the segments' total duration. A maxOffset of 0 means the timeline
     * has not been sized yet, and that decides the resetScale argument. An offset past the new end
     * is clamped, so an offset of 15000 with segments totalling 12000 becomes 12000.
     */
    fun refreshTimeLine() {
        val isFirst = timeLineState.maxOffset == 0L

        val duration = segments.sumOf { it.durationMs }
        timeLineState.maxOffset = duration
        if (timeLineState.offset > duration) {
            timeLineState.offset = duration
        }

        timeLineState.resetScale(!isFirst)

        viewDataBinding.timeLine.updateTimeLine()
        viewDataBinding.timeLine.redrawTimeLine()

    }

    /**
     * Runs on the Timer thread and holds the activity weakly, so a pending timer does not keep a
     * destroyed activity alive. Work is posted to the main-thread handler because the runnable
     * touches views, and once the activity is gone, ticks do nothing.
     */
    class PlayTimerTask(activity: VideoMontageActivity) : TimerTask() {

        val activityRef: WeakReference<VideoMontageActivity> = WeakReference(activity)

        override fun run() {
            val activity = activityRef.get()
            if (activity != null) {
                MainThreadHandler.handler.post(VideoMontagePlaybackRunnable(activity))
            }
        }
    }

}
