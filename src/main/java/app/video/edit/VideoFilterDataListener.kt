package app.video.edit

import app.photoselect.entity.ImageSize
import app.photoselect.interfaces.ResultCallback
import com.dalnomex.tools.videoedit.VideoFilterActivity

class VideoFilterDataListener(private val activity: VideoFilterActivity) : ResultCallback {
    override fun onResultReceived(data: Any) {
        // Throws ClassCastException if anything other than an ImageSize arrives.
        val imageSize = data as ImageSize
        activity.startX = imageSize.width.toFloat()
        activity.startY = imageSize.height.toFloat()
        // Posted so VideoFilterLayoutTask runs later on the UI thread, after startX and startY are
        // set.
        activity.viewDataBinding.containerFrame.post(VideoFilterLayoutTask(activity))
    }
}
