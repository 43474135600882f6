/*
 * Casts the result to ImageSize, so any other type throws. It stores the width and height as the
 * activity's target size and posts RateLayoutUpdater to previewContainer, which runs after these
 * fields are set.
 */
package app.video.edit

import app.video.ui.listeners.media.callback.ResultCallback
import app.video.ui.listeners.media.model.ImageSize
import com.dalnomex.tools.videoedit.VideoRateActivity

class VideoRateResultCallback(private val activity: VideoRateActivity) : ResultCallback {
    override fun onResult(o: Any?) {
        val imageSize = o as ImageSize
        activity.targetWidth = imageSize.width.toFloat()
        activity.targetHeight = imageSize.height.toFloat()
        activity.viewDataBinding.previewContainer.post(RateLayoutUpdater(activity))
    }
}
