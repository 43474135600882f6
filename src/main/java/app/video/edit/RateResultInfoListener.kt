/*
 * Receives the video's size for RateResultActivity as an ImageSize, stores width and height as
 * floats, and posts RateResultLayoutTask to rightFrame so the preview is sized afterwards on the
 * UI thread.
 */
package app.video.edit

import app.video.ui.listeners.media.model.ImageSize
import app.video.ui.listeners.media.callback.ResultCallback
import com.dalnomex.tools.videoedit.RateResultActivity
import com.dalnomex.tools.videoedit.databinding.ActivityRateResultBinding

class RateResultInfoListener(private val activity: RateResultActivity) : ResultCallback {
    override fun onResult(data: Any?) {
        val size = data as ImageSize
        activity.videoWidth = size.width.toFloat()
        activity.videoHeight = size.height.toFloat()
        val binding = activity.viewDataBinding as ActivityRateResultBinding
        binding.rightFrame.post(RateResultLayoutTask(activity))
    }
}
