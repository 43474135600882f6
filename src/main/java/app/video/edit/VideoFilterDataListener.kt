/*
 * Takes an ImageSize result and stores its width and height in startX and startY. It then posts
 * VideoFilterLayoutTask to previewContainer, so the task runs after those fields are set.
 */
package app.video.edit

import app.video.ui.listeners.media.callback.ResultCallback
import app.video.ui.listeners.media.model.ImageSize
import com.dalnomex.tools.videoedit.VideoFilterActivity

class VideoFilterDataListener(private val activity: VideoFilterActivity) : ResultCallback {
    override fun onResult(data: Any?) {
        val imageSize = data as ImageSize
        activity.startX = imageSize.width.toFloat()
        activity.startY = imageSize.height.toFloat()
        activity.viewDataBinding.previewContainer.post(VideoFilterLayoutTask(activity))
    }
}
