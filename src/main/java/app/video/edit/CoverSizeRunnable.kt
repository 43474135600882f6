package app.video.edit

import android.util.Log
import com.dalnomex.tools.videoedit.VideoCoverActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoCoverBinding

/**
 * 按视频宽高比调整封面页预览尺寸
 */
class CoverSizeRunnable(private val activity: VideoCoverActivity) : Runnable {

    override fun run() {
        // Both dimensions must be non-zero; otherwise the aspect ratio below would divide by zero,
        // so the preview keeps its current size.
        if (activity.videoWidth != 0f && activity.videoHeight != 0f) {
            val binding = activity.viewDataBinding as ActivityVideoCoverBinding
            val with = binding.previewContainer.width.toFloat()
            val height = binding.previewContainer.height.toFloat()
            val viWith = activity.videoWidth.toFloat()
            val viHeight = activity.videoHeight.toFloat()

            val sh = with / height
            Log.e("pys520", "with:$with height:$height  viWith:$viWith viHeight:$viHeight   ${with / height}   ${viWith / viHeight}")
            // If the container is wider than the video, fit to height; otherwise fit to width.
            // Example: container 1080x1920, video 1920x1080 gives 1080x607.
            if (sh > viWith / viHeight) {
                activity.previewWidth = height * (viWith / viHeight)
                activity.previewHeight = height
            } else {
                activity.previewWidth = with
                activity.previewHeight = viHeight / viWith * with
            }
            val layoutParams = binding.previewView.layoutParams
            // toInt() truncates, so 607.5 becomes 607.
            layoutParams.width = activity.previewWidth.toInt()
            layoutParams.height = activity.previewHeight.toInt()
            binding.previewView.layoutParams = layoutParams
        }
    }
}
