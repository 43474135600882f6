package app.video.edit

import app.ui.listeners.video.info.callback.ResultCallback
import app.ui.listeners.video.info.model.ImageSize
import com.dalnomex.tools.videoedit.VideoClearActivity

class VideoClearDataCallback(private val activity: VideoClearActivity) : ResultCallback{
    override fun onResult(result: Any?) {
        // A null result, or one that is not an ImageSize, throws here.
        result as ImageSize
        activity.videoWidth = result.width
        activity.videoHeight = result.height
        activity.duration = result.duration
        // Posted so layout runs after previewView is measured, with the size fields already set.
        activity.viewDataBinding.previewView.post(VideoClearLayoutTask(activity))
    }
}
