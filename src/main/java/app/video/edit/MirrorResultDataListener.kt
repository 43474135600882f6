package app.video.edit

import app.video.ui.listeners.media.callback.ResultCallback
import app.video.ui.listeners.media.model.ImageSize
import com.dalnomex.tools.videoedit.MirrorResultActivity

class MirrorResultDataListener(private val activity: MirrorResultActivity) : ResultCallback {
    override fun onResult(data: Any?) {
        // Throws ClassCastException if anything other than an ImageSize arrives.
        val imageSize = data as ImageSize
        activity.scaleX = imageSize.width.toFloat()
        activity.scaleY = imageSize.height.toFloat()
        // Posted so sizing runs later on rightFrame's UI thread, after scaleX and scaleY are set.
        activity.viewDataBinding.rightFrame.post(MirrorResultLayoutAction(activity))
    }
}
