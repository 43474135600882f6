/*
 * Sizes the player and cover views to the largest box with the video's aspect ratio that fits
 * inside the preview container. It reads targetWidth and targetHeight from the activity, writes
 * the computed containerWidth and containerHeight back to it, and applies them to both views'
 * layout params. It returns early while either video dimension is 0.
 */
package app.video.edit

import android.util.Log
import android.view.ViewGroup
import com.dalnomex.tools.videoedit.VideoRateActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoRateBinding

class RateLayoutUpdater(val activity: VideoRateActivity) : Runnable {

    override fun run() {
        // Returning here keeps a zero video dimension out of the ratio math below.
        if (activity.targetWidth == 0f || activity.targetHeight == 0f) {
            return
        }
        val width: Float = binding.previewContainer.width.toFloat()
        val height: Float = binding.previewContainer.height.toFloat()
        val videoWidth: Float = activity.targetWidth
        val videoHeight: Float = activity.targetHeight
        Log.e("pys520", "with:" + width + " height:" + height + "  viWith:" + videoWidth + " viHeight:" + videoHeight + "   " + (width / height) + "   " + (activity.targetWidth / activity.targetHeight))
        // Fit the video aspect ratio inside the available container
        if (width / height > videoWidth / videoHeight) {
            activity.containerWidth = videoWidth / videoHeight * height
            activity.containerHeight = height
        } else {
            activity.containerWidth = width
            activity.containerHeight = videoHeight / videoWidth * width
        }
        val containerParams: ViewGroup.LayoutParams = binding.rxPlayer.getLayoutParams()
        // toInt truncates the float sizes, so 281.25 becomes 281. Both views get the same integer
        // size.
        containerParams.width = activity.containerWidth.toInt()
        containerParams.height = activity.containerHeight.toInt()
        binding.rxPlayer.setLayoutParams(containerParams)
        val coverParams: ViewGroup.LayoutParams = binding.coverView.getLayoutParams()
        coverParams.width = activity.containerWidth.toInt()
        coverParams.height = activity.containerHeight.toInt()
        binding.coverView.setLayoutParams(coverParams)
    }

    /**
     * Casts the activity's binding again on every access.
     */
    private val binding: ActivityVideoRateBinding
        get() = activity.viewDataBinding as ActivityVideoRateBinding
}
