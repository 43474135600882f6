/*
 * Sizes the clear screen's video frame to the largest box that fits the preview container at the
 * video's aspect ratio. The size is stored in surfaceScaleX and surfaceScaleY on the activity as
 * well as in the frame's layout params.
 */
package app.video.edit

import android.util.Log
import com.dalnomex.tools.videoedit.VideoClearActivity

class VideoClearLayoutTask(private val activity: VideoClearActivity) : Runnable {
    override fun run() {
        val binding = activity.viewDataBinding
        // Fit the video frame into the preview container, keeping the video's aspect ratio
        if (activity.videoWidth != 0f && activity.videoHeight != 0f) {
            val maxWidth = binding.previewContainer.width.toFloat()
            val maxHeight = binding.previewContainer.height.toFloat()
            val videoWidth = activity.videoWidth
            val videoHeight = activity.videoHeight
            Log.e("VideoEditLog", "with:${maxWidth} height:${maxHeight}  viWith:${videoWidth} viHeight:${videoHeight}   ${maxWidth/maxHeight}   ${activity.videoWidth/activity.videoHeight}")
            val videoRatio = activity.videoWidth / activity.videoHeight
            // If the container is wider than the video, the frame fills the height: a 1080x600
            // container (1.8) with a 720x1280 video (0.5625) gives 337.5x600, set as 337x600.
            if (maxWidth / maxHeight > videoRatio) {
                activity.surfaceScaleX = videoRatio * maxHeight
                activity.surfaceScaleY = maxHeight
            } else {
                activity.surfaceScaleX = maxWidth
                activity.surfaceScaleY = activity.videoHeight / activity.videoWidth * maxWidth
            }
            val frameParams = binding.videoFrame.layoutParams
            frameParams.width = activity.surfaceScaleX.toInt()
            frameParams.height = activity.surfaceScaleY.toInt()
            binding.videoFrame.layoutParams = frameParams
        }

    }
}
