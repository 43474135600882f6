/*
 * Sizes the video frame view to the largest rectangle with the video's aspect ratio that fits
 * inside the video container, leaving spare space on one axis only. It reads the activity's
 * videoWidth and videoHeight and the container's measured size. It stores the result in the
 * activity's frameWidth and frameHeight, then writes those into the frame's layout params.
 */
package app.video.edit

import android.util.Log
import com.dalnomex.tools.videoedit.BackgroundMusicActivity

/**
 * 视频播放区域调整
 */
class BackgroundMusicLayoutTask(private val activity: BackgroundMusicActivity) : Runnable {
    override fun run() {
        // videoWidth and videoHeight are divided by here, so either being 0
        // skips the layout.
        if (activity.videoWidth == 0f || activity.videoHeight == 0f) {
            return
        }
        val totalWidth = activity.viewDataBinding.videoContainer.width.toFloat()
        val totalHeight = activity.viewDataBinding.videoContainer.height.toFloat()

        val videoWidth = activity.videoWidth
        val videoHeight = activity.videoHeight
        Log.e("devlog", "with:$totalWidth height:$totalHeight  viWith:$videoWidth viHeight:$videoHeight   ${totalWidth / totalHeight}   ${activity.videoWidth / activity.videoHeight}")
        val desRatio = totalWidth / totalHeight
        val srcRatio = activity.videoWidth / activity.videoHeight
        // A container wider than the video makes height the limit. Example: a 1000x500 container
        // (ratio 2.0) with 1280x720 video (1.78) gives 888.9x500, which toInt truncates to 888.
        // Otherwise width is the limit.
        if (desRatio > srcRatio) {
            activity.frameWidth = totalHeight * srcRatio
            activity.frameHeight = totalHeight
        } else {
            activity.frameWidth = totalWidth
            activity.frameHeight = activity.videoHeight / activity.videoWidth * totalWidth
        }
        var layoutParams = activity.viewDataBinding.videoFrame.layoutParams
        layoutParams.width = activity.frameWidth.toInt()
        layoutParams.height = activity.frameHeight.toInt()
        // Assigning the params back is what makes the view request a new layout with the new size.
        activity.viewDataBinding.videoFrame.layoutParams = layoutParams
    }
}
