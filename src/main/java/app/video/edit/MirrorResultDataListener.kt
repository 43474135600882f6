package app.video.edit

import app.video.ui.listeners.media.callback.ResultCallback
import app.video.ui.listeners.media.model.ImageSize
import com.dalnomex.tools.videoedit.MirrorResultActivity

class MirrorResultDataListener(private val activity: MirrorResultActivity) : ResultCallback {
    override fun onResult(data: Any?) {
        // Throws ClassCastException if anything other than an ImageSize arrives.
        val imageSize = data as ImageSize
        activity.videoWidth = imageSize.width.toFloat()
        activity.videoHeight = imageSize.height.toFloat()
        // Posted so sizing runs later on rightFrame's UI thread, after videoWidth and videoHeight are set.
        activity.viewDataBinding.rightFrame.post(MirrorResultLayoutAction(activity))
    }
}
