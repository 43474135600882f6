/*
 * Mixes the audio of a video with a second audio track through FFmpeg and previews the result.
 * initView reads the video path and wires the view model observer and timeline listener. initData
 * then builds a one-clip timeline from the video's duration and starts the video player. A 100 ms
 * Timer posts progress work to the main thread while the screen is visible, and a separate
 * MediaPlayer in musicPlayer plays the track. mergeAudio builds the FFmpeg command from the two
 * paths and volumes; executeCommand runs it and opens MirrorResultActivity with outputPath when it
 * finishes.
 */
package com.dalnomex.tools.videoedit

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.AppUtils
import app.video.edit.BackgroundMusicCallbackListener
import app.video.edit.BackgroundMusicCompletionListener
import app.video.edit.BackgroundMusicLayoutTask
import app.video.edit.BackgroundMusicPreparedListener
import app.video.edit.BackgroundMusicProgressTask
import app.video.edit.BackgroundMusicResultCallback
import app.video.edit.BackgroundMusicSelectionListener
import app.video.edit.BackgroundMusicStartTimerLambda
import app.video.edit.BackgroundMusicStateObserver
import app.video.edit.BackgroundMusicStopLambda
import app.player.PlayerPosition
import videoedit.timeline.zoom.TimeLineValue
import videoedit.timeline.zoom.VideoClip
import app.player.release.ImageEngineFactory
import app.player.release.MainThreadHandler
import app.player.release.PlayerReleaser
import app.player.release.TimeFormatter
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.databinding.ActivityVideoBackMusicBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import util.ToastUtils
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.io.File
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

class BackgroundMusicActivity : MvvmActivity2<ActivityVideoBackMusicBinding, BackMusicViewModel>() {
    // region 成员变量
    var videoPath: String? = null
    /**
     * Assigned inside mergeAudio while the command is built, so it is set before executeCommand's
     * onFinish reads it.
     */
    var outputPath: String? = null
    /**
     * Copy of the starting videoPath; it is used to load video info and to derive the output file
     * name.
     */
    var sourcePath: String? = null

    /**
     * Holds exactly one clip spanning the whole video, added in initData.
     */
    val segments = mutableListOf<VideoClip>()
    val timeline = TimeLineValue()
    var videoWidth = 0f
    var videoHeight = 0f
    var frameWidth = 0f
    var frameHeight = 0f
    /**
     * In milliseconds; if still zero when initData runs, it is read from the file's metadata.
     */
    var videoDuration = 0L

    var playerController: PlayerPosition? = null
    /**
     * onResume and onStop cancel it before replacing or dropping it, so no more than one timer
     * runs.
     */
    var progressTimer: Timer? = null

    /**
     * Percentages; mergeAudio maps each p to an FFmpeg gain of p*2/100, so 100 gives 2.0 and 50
     * gives 1.0.
     */
    var musicVolume = 100
    var videoVolume = 50

    var musicPlayer: MediaPlayer? = null
    var musicPath: String? = null
    /**
     * Lets onResume tell the first resume, which follows initData, from returns after onStop.
     */
    var firstResume = true

    /**
     * Registered as a field because activity result launchers must be registered before the
     * activity reaches STARTED.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BackgroundMusicResultCallback(this))
    // endregion

    // region 生命周期
    override fun getLayoutId() = R.layout.activity_video_back_music

    override fun initView() {
        // May be null if the extra is absent; the metadata fallback and the clip creation in
        // initData then fail.
        videoPath = intent.getStringExtra("path")
        sourcePath = videoPath

        // 适配顶部间距
        (viewDataBinding as ActivityVideoBackMusicBinding).titleLayout.layoutParams = (viewDataBinding as ActivityVideoBackMusicBinding).titleLayout.layoutParams.apply {
            (this as ConstraintLayout.LayoutParams).topMargin = AppUtils.getStatusBarHeight(AppUtils.getAppContext()).toInt()
        }
        (viewDataBinding as ActivityVideoBackMusicBinding).frameListView.setPadding(AppUtils.getScreenWidth(AppUtils.getAppContext()) / 2, 0, AppUtils.getScreenWidth(AppUtils.getAppContext()) / 2, 0)

        (viewModel as BackMusicViewModel).resultLiveData.observe(this, BackgroundMusicStateObserver(this))
        (viewDataBinding as ActivityVideoBackMusicBinding).timeLineView.setTimeChangeListener(BackgroundMusicCallbackListener(this))
    }

    override fun initData() {
        // On a first launch all three values are still zero, so video info is loaded through the
        // listener rather than posting the layout task.
        if (videoWidth != 0f && videoHeight != 0f && videoDuration != 0L) {
            (viewDataBinding as ActivityVideoBackMusicBinding).rootLayout.post(BackgroundMusicLayoutTask(this))
        } else {
            AppUtils.loadVideoInfo(getContext(), sourcePath, BackgroundMusicSelectionListener(this))
        }

        (viewDataBinding as ActivityVideoBackMusicBinding).timeLineView.setScaleEnable(false)
        (viewDataBinding as ActivityVideoBackMusicBinding).frameListView.setVideoData(segments)
        (viewDataBinding as ActivityVideoBackMusicBinding).timeLineView.setTimeLineValue(timeline)
        (viewDataBinding as ActivityVideoBackMusicBinding).timeLineView.updateTimeLine()
        (viewDataBinding as ActivityVideoBackMusicBinding).timeLineView.redrawTimeLine()

        // MediaMetadataRetriever returns the duration as a millisecond string; the retriever is
        // released once the value is read.
        if (videoDuration <= 0) {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(AppUtils.getAppContext(), Uri.fromFile(File(videoPath)))
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
            retriever.release()
            videoDuration = duration
        }
        // Starts at 0 and runs the full videoDuration, so the timeline covers the whole video.
        segments.add(VideoClip(UUID.randomUUID().toString(), videoPath!!, videoDuration, 0, videoDuration))
        (viewDataBinding as ActivityVideoBackMusicBinding).frameListView.refreshFrames()

        // A maxOffset of 0 means the timeline has never been sized, and resetScale receives the
        // opposite of that flag.
        val firstLoad = timeline.maxOffset == 0L
        val total = segments.sumOf { it.durationMs }
        timeline.maxOffset = total
        // Clamps the cursor into range; for example, an offset of 12000 with a total of 10000
        // becomes 10000.
        if (timeline.offset > total) timeline.offset = total
        timeline.resetScale(!firstLoad)

        (viewDataBinding as ActivityVideoBackMusicBinding).timeLineView.updateTimeLine()
        (viewDataBinding as ActivityVideoBackMusicBinding).timeLineView.redrawTimeLine()

        // The duration label shows only a positive length and is hidden otherwise.
        if (videoDuration > 0) {
            (viewDataBinding as ActivityVideoBackMusicBinding).durationText.setText(TimeFormatter.format(videoDuration))
            (viewDataBinding as ActivityVideoBackMusicBinding).durationText.visibility = View.VISIBLE
        } else {
            (viewDataBinding as ActivityVideoBackMusicBinding).durationText.visibility = View.GONE
        }

        // The ready and ended listeners are attached after initPlayer has bound the video to
        // rxPlayer.
        playerController = PlayerPosition((viewDataBinding as ActivityVideoBackMusicBinding).rxPlayer)
        AppUtils.initPlayer(getContext(), (viewDataBinding as ActivityVideoBackMusicBinding).rxPlayer, videoPath)
        AppUtils.setOnEndedListener((viewDataBinding as ActivityVideoBackMusicBinding).rxPlayer, BackgroundMusicStopLambda(this))
        AppUtils.setOnReadyListener((viewDataBinding as ActivityVideoBackMusicBinding).rxPlayer, BackgroundMusicStartTimerLambda(this))
    }

    override fun createViewModel(): BaseViewModel = provideViewModel(BackMusicViewModel::class.java)

    override fun getBindingVariable(): Int = 2

    /**
     * The players and timer are released before the base class tears down.
     */
    override fun onDestroy() {
        PlayerReleaser.release((viewDataBinding as ActivityVideoBackMusicBinding).rxPlayer)
        progressTimer?.cancel()
        progressTimer = null
        // Stops the music if it is playing, then releases it and clears the field.
        stopPlayer()
        AppUtils.releasePlayer()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AppUtils.startPlay((viewDataBinding as ActivityVideoBackMusicBinding).rxPlayer)
        // On the first resume only the video resumes; the timer and music restart only on later
        // resumes, after onStop has cancelled them; a timer still running after a pause without
        // onStop is cancelled first.
        if (!firstResume) {
            progressTimer?.cancel()
            progressTimer = Timer()
            // No initial delay, then every 100 ms; each run posts a progress task to the main
            // thread.
            progressTimer!!.schedule(PlaybackTimerTask(this), 0L, 100L)
            musicPlayer?.start()
        }
        firstResume = false
    }

    override fun onStop() {
        super.onStop()
        // The video is paused and the timer dropped while stopped; onResume restarts both on a
        // later return.
        AppUtils.pausePlayer((viewDataBinding as ActivityVideoBackMusicBinding).rxPlayer)
        progressTimer?.cancel()
        progressTimer = null
        // Only a playing player is paused, so MediaPlayer.pause is never called in a non-playing
        // state.
        musicPlayer?.takeIf { it.isPlaying }?.pause()
    }
    // endregion

    // region 业务逻辑
    fun selectMusic(audioType: Int) {
        val callback = object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // An empty, null or pathless pick is ignored with no feedback.
                if (result == null || result.size <= 0 || result[0] == null) return
                if (TextUtils.isEmpty(result[0].availablePath)) return

                var path = result[0].availablePath
                // Content URIs are resolved to a file path before being passed on.
                if (path.startsWith("content://")) path = TimeFormatter.getPathFromUri(Uri.parse(path), null)
                val context = getContext()
                val launcher = resultLauncher
                // Launched through resultLauncher, so the outcome comes back to
                // BackgroundMusicResultCallback; audioType travels as the "type" extra.
                launcher.launch(Intent(context, MirrorResultActivity::class.java).apply {
                    putExtra("path", path)
                    putExtra("type", audioType)
                })
            }

            override fun onCancel() {}
        }

        // One video, no preview; the pick is delivered to the callback instead of an
        // activity result.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofVideo())
            .isPreviewVideo(false)
            .setMaxSelectNum(1)
            .setImageEngine(ImageEngineFactory.createEngine())
            .forResult(callback)
    }

    /**
     * Shows the loading indicator and runs the command asynchronously; each terminal callback
     * (finish, cancel, error) dismisses it.
     */
    fun executeCommand(command: RxFFmpegCommandList) {
        showLoading()
        val subscriber = object : RxFFmpegSubscriber() {
            override fun onFinish() {
                dismissLoading()
                val intent = Intent(getContext(), MirrorResultActivity::class.java)
                intent.putExtra("path", outputPath)
                // Type 0 marks a finished merge, while selectMusic passes its own audioType.
                intent.putExtra("type", 0)
                startActivity(intent)
            }

            override fun onProgress(progress: Int, progressTime: Long) {}

            override fun onCancel() {
                dismissLoading()
            }

            override fun onError(message: String?) {
                dismissLoading()
                // A null error message becomes an empty toast.
                ToastUtils.showToast(getContext(), message ?: "")
            }
        }
        RxFFmpegInvoke.getInstance().runCommandRxJava(command.build())
            .subscribe(subscriber)
    }

    fun stopPlayer() {
        musicPlayer?.apply {
            // stop is skipped when not playing; release runs in either case, so the field never
            // points to a freed player.
            if (isPlaying) stop()
            release()
            musicPlayer = null
        }
    }

    /**
     * With reset false and an existing player, playback resumes where it paused; otherwise a new
     * player replaces the old one.
     */
    fun preparePlayer(reset: Boolean) {
        // Without a musicPath, nothing happens.
        if (musicPath.isNullOrEmpty()) return
        if (musicPlayer != null && !reset) {
            musicPlayer!!.start()
        } else {
            // The track playing now stops before the new one starts.
            stopPlayer()
            musicPlayer = MediaPlayer()
            musicPlayer!!.apply {
                setDataSource(musicPath)
                // prepare is synchronous and blocks the calling thread until the file is ready.
                prepare()
                setOnPreparedListener(BackgroundMusicPreparedListener(this@BackgroundMusicActivity))
                setOnCompletionListener(BackgroundMusicCompletionListener(this@BackgroundMusicActivity))
            }
        }
    }

    /**
     * Each input's audio is converted to float planar 44100 Hz stereo, scaled by its volume
     * factor, and the two streams are mixed. duration=first makes the mix last as long as the
     * first input, the video. The video stream is copied without re-encoding, and the two mapped
     * outputs are the mixed audio and the first video stream of input 0.
     */
    fun mergeAudio() {
        val command = RxFFmpegCommandList().apply {
            append("-i")
            append(videoPath)
            append("-i")
            append(musicPath)
            append("-filter_complex")
            append("[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + (musicVolume * 2f / 100f) +
                    "[a0];[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + (videoVolume * 2f / 100f) +
                    "[a1];[a0][a1]amix=inputs=2:duration=first[aout]")
            append("-map")
            append("[aout]")
            append("-ac")
            append("2")
            append("-c:v")
            append("copy")
            append("-map")
            append("0:v:0")
            append("-preset")
            append("superfast")
            // The output name is derived from sourcePath and assigned before it is appended as the
            // final argument.
            outputPath = AppUtils.createOutputPath(sourcePath, "mp4")
            append(outputPath)
        }
        executeCommand(command)
    }
    // endregion

    // region 前台任务/计时器
    class PlaybackTimerTask(activity: BackgroundMusicActivity) : TimerTask() {
        /**
         * Weak, so the Timer thread does not keep a destroyed activity alive.
         */
        var activityRef: WeakReference<BackgroundMusicActivity>?

        init {
            activityRef = WeakReference<BackgroundMusicActivity>(activity)
        }

        /**
         * Runs on the Timer's thread; the UI work is posted to the main handler and skipped once
         * the activity has been collected.
         */
        override fun run() {
            val activity = activityRef?.get()
            if (activity != null) {
                MainThreadHandler.handler.post(BackgroundMusicProgressTask(activity))
            }
        }
    }
    // endregion

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
