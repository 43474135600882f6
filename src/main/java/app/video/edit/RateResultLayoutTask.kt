/*
 * Sizes leftFrame to the largest box with the video's aspect ratio that fits inside rightFrame,
 * and keeps that size in the activity's previewWidth and previewHeight.
 */
package app.video.edit

import android.view.ViewGroup
import com.dalnomex.tools.videoedit.RateResultActivity
import com.dalnomex.tools.videoedit.databinding.ActivityRateResultBinding

class RateResultLayoutTask(private val activity: RateResultActivity) : Runnable {
    override fun run() {
        // Returning on a zero dimension avoids dividing by zero and leaves the layout unchanged.
        if (activity.videoWidth == 0f || activity.videoHeight == 0f) return
        val binding = activity.viewDataBinding as ActivityRateResultBinding
        // Fit the frame into the container while keeping the aspect ratio.
        val containerWidth = binding.rightFrame.width.toFloat()
        val containerHeight = binding.rightFrame.height.toFloat()
        val rateLeft = activity.videoWidth
        val rateRight = activity.videoHeight
        val rate = rateLeft / rateRight
        // Example: a 1000x1000 container and a 1920x1080 video (rate about 1.78) take the else
        // branch, giving width 1000 and height 562.5.
        if (containerWidth / containerHeight > rate) {
            activity.previewWidth = containerHeight * rate
            activity.previewHeight = containerHeight
        } else {
            activity.previewWidth = containerWidth
            activity.previewHeight = containerWidth * (rateRight / rateLeft)
        }
        val layoutParams: ViewGroup.LayoutParams = binding.leftFrame.layoutParams
        // toInt truncates, so 562.5 becomes 562 pixels.
        layoutParams.width = activity.previewWidth.toInt()
        layoutParams.height = activity.previewHeight.toInt()
        binding.leftFrame.layoutParams = layoutParams
    }
}
