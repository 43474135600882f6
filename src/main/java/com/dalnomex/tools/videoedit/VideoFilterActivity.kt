/*
 * Lets the user pick one of eleven preset looks for a video and, on save, writes a filtered copy
 * with FFmpeg before opening MirrorResultActivity on the result. initView reads the source path
 * from the "path" extra and hooks selectedIndex of VideoFilterViewModel to
 * VideoFilterStateObserver. initData needs videoPath already set: it fills the horizontal filter
 * strip and starts the preview player. applyFilter turns the adapter's selectedPosition into an
 * FFmpeg command and stores the target file in outputPath, which onFinish in runFfmpeg later reads
 * to launch the result screen. The preview plays on resume, pauses on stop and is released on
 * destroy.
 */
package com.dalnomex.tools.videoedit

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.AppUtils
import app.video.edit.VideoFilterDataListener
import app.video.edit.VideoFilterStateObserver
import app.videoedit.ui.model.LabeledItem
import app.player.release.PlayerReleaser
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.adapter.FilterAdapter
import com.dalnomex.tools.videoedit.databinding.ActivityVideoFilterBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import util.ToastUtils

class VideoFilterActivity : MvvmActivity2<ActivityVideoFilterBinding, VideoFilterViewModel>() {
    /**
     * Source video from the "path" intent extra; it stays null until initView runs, and
     * applyFilter dereferences it with !! in the no-filter branch.
     */
    var videoPath: String? = null
    /**
     * Set by each filtering branch of applyFilter just before runFfmpeg and read in onFinish, so
     * onFinish passes on whatever path the latest applyFilter call chose.
     */
    var outputPath: String? = null
    var startX = 0f
    var startY = 0f
    var endX = 0f
    var endY = 0f
    var filterAdapter: FilterAdapter? = null
    /**
     * The when in applyFilter uses the same indices as this list, e.g. index 3 holds 黑白 and maps
     * to the lutyuv branch, so reordering entries here changes which filter each label applies.
     */
    val filterList: ArrayList<LabeledItem> = java.util.ArrayList()


    override fun initData() {
        // Cleared first so a repeated initData call does not append a second set of eleven
        // entries.
        filterList.clear()
        filterList.add(LabeledItem(R.drawable.ic_filter_0, "无滤镜"))
        filterList.add(LabeledItem(R.drawable.ic_filter_1, "旅途"))
        filterList.add(LabeledItem(R.drawable.ic_filter_2, "复古"))
        filterList.add(LabeledItem(R.drawable.ic_filter_3, "黑白"))
        filterList.add(LabeledItem(R.drawable.ic_filter_4, "回忆"))
        filterList.add(LabeledItem(R.drawable.ic_filter_5, "N1977"))
        filterList.add(LabeledItem(R.drawable.ic_filter_6, "噪点"))
        filterList.add(LabeledItem(R.drawable.ic_filter_7, "渐色辉光"))
        filterList.add(LabeledItem(R.drawable.ic_filter_8, "清新"))
        filterList.add(LabeledItem(R.drawable.ic_filter_9, "浪漫"))
        filterList.add(LabeledItem(R.drawable.ic_filter_10, "冷系"))
        (viewDataBinding as ActivityVideoFilterBinding).filterRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        filterAdapter = FilterAdapter(context, filterList)
        (viewDataBinding as ActivityVideoFilterBinding).filterRecycler.adapter = filterAdapter
        AppUtils.loadVideoInfo(context, videoPath, VideoFilterDataListener(this))
        AppUtils.initPlayer(context, (viewDataBinding as ActivityVideoFilterBinding).rxPlayer, videoPath)
        // On a player error only the loading overlay is hidden; no message is shown.
        AppUtils.setOnErrorCallback((viewDataBinding as ActivityVideoFilterBinding).rxPlayer) {
            (viewDataBinding as ActivityVideoFilterBinding).loadingView.visibility = View.GONE
        }
        // Playback starts once the player reports ready, and again on every onResume.
        AppUtils.setOnReadyListener((viewDataBinding as ActivityVideoFilterBinding).rxPlayer) {
            AppUtils.startPlay((viewDataBinding as ActivityVideoFilterBinding).rxPlayer)
        }
    }

    override fun initView() {
        // Must run before initData, which passes videoPath to loadVideoInfo and initPlayer.
        videoPath = intent.getStringExtra("path")
        // 调整距离状态栏的距离
        val layoutParams = (viewDataBinding as ActivityVideoFilterBinding).titleLayout.layoutParams
        val constraintLayoutParams = layoutParams as ConstraintLayout.LayoutParams
        // The status bar height becomes the top margin, e.g. a 24 px status bar gives a 24 px
        // margin; the cast requires titleLayout to sit in a ConstraintLayout, and setLayoutParams
        // below applies the change.
        constraintLayoutParams.topMargin = AppUtils.getStatusBarHeight(context)
        (viewDataBinding as ActivityVideoFilterBinding).titleLayout.setLayoutParams(constraintLayoutParams)

        (viewModel as VideoFilterViewModel).selectedIndex.observe(this, VideoFilterStateObserver(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_filter
    }

    override fun getBindingVariable(): Int {
        return 12
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(VideoFilterViewModel::class.java)
    }

    override fun onDestroy() {
        // Releases the player bound to rxPlayer, then the one AppUtils holds, both before
        // super.onDestroy.
        PlayerReleaser.release((viewDataBinding as ActivityVideoFilterBinding).rxPlayer)
        AppUtils.releasePlayer()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the pause in onStop, so preview resumes each time the activity returns to
        // the foreground.
        AppUtils.startPlay((viewDataBinding as ActivityVideoFilterBinding).rxPlayer)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.pausePlayer((viewDataBinding as ActivityVideoFilterBinding).rxPlayer)
    }

    /**
     * 执行命令
     */
    fun runFfmpeg(list: RxFFmpegCommandList) {
        // The loading overlay stays up until onFinish, onCancel or onError dismisses it.
        showLoading()
        // list.build() turns the appended tokens into the argument list; the command runs
        // asynchronously and reports through the subscriber callbacks below.
        RxFFmpegInvoke.getInstance()
            .runCommandRxJava(list.build())
            .subscribe(object : RxFFmpegSubscriber() {
                override fun onFinish() {
                    dismissLoading()
                    Log.e("applog", "onFinish: ")
                    // The result screen gets outputPath, the file FFmpeg just wrote, with type 0.
                    val intent = Intent(context, MirrorResultActivity::class.java)
                    intent.putExtra("path", outputPath)
                    intent.putExtra("type", 0)
                    context.startActivity(intent)
                }

                // Progress is only logged; no progress is shown on screen.
                override fun onProgress(progress: Int, progressTime: Long) {
                    Log.e("applog", "onProgress: ")
                }

                override fun onCancel() {
                    dismissLoading()
                }

                // The FFmpeg error message is included in the toast shown to the user.
                override fun onError(message: String) {
                    Log.e("applog", "onError: ")
                    dismissLoading()
                    ToastUtils.showToast(context, "添加滤镜失败：$message")
                }
            })
    }

    /**
     * 设置滤镜
     */
    fun applyFilter() {
        // Every filtering branch builds the same shape, -i <videoPath> -vf <filter> <outputPath>,
        // differing only in the filter string.
        val list = RxFFmpegCommandList()
        when (filterAdapter!!.selectedPosition) {
            // No filter: skips FFmpeg entirely and opens the result screen on the untouched source
            // file, leaving outputPath unchanged.
            0 -> {
                val intent = Intent(context, MirrorResultActivity::class.java)
                intent.putExtra("path", videoPath!!)
                intent.putExtra("type", 0)
                context.startActivity(intent)
                return
            }
            1 -> {
                list.append("-i")
                list.append(videoPath)
                list.append("-vf")
                list.append("eq=brightness=0.1") // 调整亮度为增加0.1
                // A new mp4 path derived from the source; as the command's last token it is the
                // output file.
                outputPath = AppUtils.createOutputPath(videoPath, "mp4")
                list.append(outputPath)
            }
            2 -> {
                list.append("-i")
                list.append(videoPath)
                list.append("-vf")
                // Each group of four colon-separated values gives the weights of input red, green,
                // blue and alpha for one output channel.
                list.append("colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131") // 使用 colorchannelmixer 滤镜调整颜色
                outputPath = AppUtils.createOutputPath(videoPath, "mp4")
                list.append(outputPath)
            }
            3 -> {
                list.append("-i")
                list.append(videoPath)
                list.append("-vf")
                // Setting both chroma planes to the neutral value 128 removes all colour and keeps
                // only brightness.
                list.append("lutyuv='u=128:v=128'") // 调整UV饱和度，u和v值分别控制色度分量
                outputPath = AppUtils.createOutputPath(videoPath, "mp4")
                list.append(outputPath)
            }
            4-> {
                list.append("-i")
                list.append(videoPath)
                list.append("-vf")
                // 调整饱和度为0.1（较低），以实现回忆效果
                list.append("eq=saturation=0.1")
                outputPath = AppUtils.createOutputPath(videoPath, "mp4")
                list.append(outputPath)
            }
            5 -> {
                list.append("-i")
                list.append(videoPath)
                list.append("-vf")
                // 调整色相为60度，饱和度为1，以实现N1977效果
                list.append("hue=h=60:s=1")
                outputPath = AppUtils.createOutputPath(videoPath, "mp4")
                list.append(outputPath)
            }
            6-> {
                list.append("-i")
                list.append(videoPath)
                list.append("-vf")
                // 调整色相为0度，饱和度为10（高饱和度），以实现噪点滤镜效果
                list.append("hue=h=0:s=10")
                outputPath = AppUtils.createOutputPath(videoPath, "mp4")
                list.append(outputPath)
            }
            7->{
                list.append("-i")
                list.append(videoPath)
                list.append("-vf")
                // 调整色相为180度，饱和度为1
                list.append("hue=h=180:s=1'")
                outputPath = AppUtils.createOutputPath(videoPath, "mp4")
                list.append(outputPath)
            }
            8->{
                list.append("-i")
                list.append(videoPath)
                list.append("-vf")
                // 调整色相为30度，饱和度为1
                list.append("hue=h=30:s=1'")
                outputPath = AppUtils.createOutputPath(videoPath, "mp4")
                list.append(outputPath)
            }
            9->{
                list.append("-i")
                list.append(videoPath)
                list.append("-vf")
                // 调整色相为320度，饱和度为1
                list.append("hue=h=320:s=1")
                outputPath = AppUtils.createOutputPath(videoPath, "mp4")
                list.append(outputPath)
            }
            10->{
                list.append("-i")
                list.append(videoPath)
                list.append("-vf")
                // 降低高光部分的红色分量
                list.append("colorbalance=rh=-0.6'")
                outputPath = AppUtils.createOutputPath(videoPath, "mp4")
                list.append(outputPath)
            }

        }
        // Only reached by positions 1 to 10, since position 0 returned earlier.
        runFfmpeg(list)
    }

    companion object {
        const val defaultCode = 0
    }
}
