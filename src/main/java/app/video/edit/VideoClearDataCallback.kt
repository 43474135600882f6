package app.video.edit

import app.video.ui.listeners.media.callback.ResultCallback
import app.video.ui.listeners.media.model.ImageSize
import com.dalnomex.tools.videoedit.VideoClearActivity

class VideoClearDataCallback(private val activity: VideoClearActivity) : ResultCallback{
    override fun onResult(result: Any?) {
        // A null result, or one that is not an ImageSize, throws here.
        result as ImageSize
        activity.videoWidth = result.width.toFloat()
        activity.videoHeight = result.height.toFloat()
        activity.duration = result.duration
        // Posted so layout runs after previewContainer is measured, with the size fields already set.
        activity.viewDataBinding.previewContainer.post(VideoClearLayoutTask(activity))
    }
}
