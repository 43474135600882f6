package app.video.edit

import android.util.Log
import com.dalnomex.tools.videoedit.BackgroundMusicActivity

/**
 * 视频播放区域调整
 */
class BackgroundMusicLayoutTask(private val activity: BackgroundMusicActivity) : Runnable {
    override fun run() {
        // clipStart and clipEnd act as width and height here and are divided by, so either being 0
        // skips the layout.
        if (activity.clipStart == 0f || activity.clipEnd == 0f) {
            return
        }
        val totalWidth = activity.viewDataBinding.videoContainer.width.toFloat()
        val totalHeight = activity.viewDataBinding.videoContainer.height.toFloat()

        val videoWidth = activity.clipStart
        val videoHeight = activity.clipEnd
        Log.e("devlog", "with:$totalWidth height:$totalHeight  viWith:$videoWidth viHeight:$videoHeight   ${totalWidth / totalHeight}   ${activity.clipStart / activity.clipEnd}")
        val desRatio = totalWidth / totalHeight
        val srcRatio = activity.clipStart / activity.clipEnd
        // Example: container 1080x1920 and clip 1920x1080 give a 1080x607 frame after truncation.
        if (desRatio > srcRatio) {
            activity.offsetX = totalHeight * srcRatio
            activity.offsetY = totalHeight
        } else {
            activity.offsetX = totalWidth
            activity.offsetY = activity.clipEnd / activity.clipStart * totalWidth
        }
        var layoutParams = activity.viewDataBinding.videoFrame.layoutParams
        layoutParams.width = activity.offsetX.toInt()
        layoutParams.height = activity.offsetY.toInt()
        activity.viewDataBinding.videoFrame.layoutParams = layoutParams
    }
}
