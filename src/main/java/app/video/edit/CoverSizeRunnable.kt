/*
 * Fits the cover preview inside its container while keeping the video's aspect ratio. It stores
 * the size on the activity and applies it to the preview view's layout params. It reads the
 * container's current width and height, which are zero before layout, so it is meant to run once
 * the container has been measured.
 */
package app.video.edit

import android.util.Log
import com.dalnomex.tools.videoedit.VideoCoverActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoCoverBinding

/**
 * 按视频宽高比调整封面页预览尺寸
 */
class CoverSizeRunnable(private val activity: VideoCoverActivity) : Runnable {

    override fun run() {
        // Does nothing until both video dimensions are known, which also keeps the ratio divisions
        // below from dividing by zero.
        if (activity.videoWidth != 0f && activity.videoHeight != 0f) {
            val binding = activity.viewDataBinding as ActivityVideoCoverBinding
            val containerWidth = binding.previewContainer.width.toFloat()
            val containerHeight = binding.previewContainer.height.toFloat()
            val videoWidth = activity.videoWidth
            val videoHeight = activity.videoHeight

            val containerRatio = containerWidth / containerHeight
            Log.e("pys520", "with:$containerWidth height:$containerHeight  viWith:$videoWidth viHeight:$videoHeight   ${containerWidth / containerHeight}   ${videoWidth / videoHeight}")
            // The container is relatively wider than the video, so height fills and width shrinks.
            // For example, a 1080x1000 container (1.08) with a 720x1280 video (0.5625) gives
            // 562.5x1000.
            if (containerRatio > videoWidth / videoHeight) {
                activity.previewWidth = containerHeight * (videoWidth / videoHeight)
                activity.previewHeight = containerHeight
            } else {
                activity.previewWidth = containerWidth
                activity.previewHeight = videoHeight / videoWidth * containerWidth
            }
            val layoutParams = binding.previewView.layoutParams
            // toInt truncates, so 562.5 becomes 562 pixels.
            layoutParams.width = activity.previewWidth.toInt()
            layoutParams.height = activity.previewHeight.toInt()
            binding.previewView.layoutParams = layoutParams
        }
    }
}
