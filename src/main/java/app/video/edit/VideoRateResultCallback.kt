package app.video.edit

import app.video.ui.picker.option.bean.ImageSize
import app.video.ui.picker.option.listener.ResultCallback
import com.dalnomex.tools.videoedit.VideoRateActivity

class VideoRateResultCallback(private val activity: VideoRateActivity) : ResultCallback {
    override fun onDataReceived(o: Any?) {
        // Null or non-ImageSize data throws ClassCastException.
        val imageSize = o as ImageSize
        activity.targetWidth = imageSize.width
        activity.targetHeight = imageSize.height
        // Posted so the layout update runs on the UI thread after the current pass.
        activity.viewDataBinding.previewContainer.post(RateLayoutUpdater(activity))
    }
}
