/*
 * Fits the filter screen's video frame into the preview container, using startX and startY as the
 * video's width and height. The fitted size is written to endX and endY on the activity and to the
 * frame's layout params.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.VideoFilterActivity

class VideoFilterLayoutTask(private val activity: VideoFilterActivity) : Runnable {

    override fun run() {
        val binding = activity.viewDataBinding

        // Fit the video frame into the preview container, keeping the video's aspect ratio
        if (activity.startX != 0f && activity.startY != 0f) {
            val maxWidth = binding.previewContainer.width.toFloat()
            val maxHeight = binding.previewContainer.height.toFloat()
            val videoRatio = activity.startX / activity.startY
            // A 1000x1000 container (1.0) with startX 1280 and startY 720 (1.78) takes the else
            // branch, giving endX 1000 and endY 562.5, set as 562.
            if (maxWidth / maxHeight > videoRatio) {
                activity.endX = videoRatio * maxHeight
                activity.endY = maxHeight
            } else {
                activity.endX = maxWidth
                activity.endY = activity.startY / activity.startX * maxWidth
            }
            val frameParams = binding.videoFrame.layoutParams
            frameParams.width = activity.endX.toInt()
            frameParams.height = activity.endY.toInt()
            binding.videoFrame.layoutParams = frameParams
        }

    }
}
