package app.video.edit

import android.util.Log
import com.dalnomex.tools.videoedit.VideoClearActivity

class VideoClearLayoutTask(private val activity: VideoClearActivity) : Runnable {
    override fun run() {
        val binding = activity.viewDataBinding
        // Fit the video frame into the preview container, keeping the video's aspect ratio
        if (activity.videoWidth != 0f && activity.videoHeight != 0f) {
            val maxWith = binding.previewContainer.width.toFloat()
            val maxHeight = binding.previewContainer.height.toFloat()
            val viWith = activity.videoWidth
            val viHeight = activity.videoHeight
            Log.e("VideoEditLog", "with:${maxWith} height:${maxHeight}  viWith:${viWith} viHeight:${viHeight}   ${maxWith/maxHeight}   ${activity.videoWidth/activity.videoHeight}")
            val ratiox = activity.videoWidth / activity.videoHeight
            // A container wider than the video fits by height, otherwise by width. E.g. 1000x1000
            // container, 720x1280 video: 1.0 > 0.5625, so scaleX 562.5, scaleY 1000.
            if (maxWith / maxHeight > ratiox) {
                activity.surfaceScaleX = ratiox * maxHeight
                activity.surfaceScaleY = maxHeight
            } else {
                activity.surfaceScaleX = maxWith
                activity.surfaceScaleY = activity.videoHeight / activity.videoWidth * maxWith
            }
            val fb = binding.videoFrame.layoutParams
            // toInt truncates, so 562.5 becomes 562.
            fb.width = activity.surfaceScaleX.toInt()
            fb.height = activity.surfaceScaleY.toInt()
            binding.videoFrame.layoutParams = fb
        }

    }
}
