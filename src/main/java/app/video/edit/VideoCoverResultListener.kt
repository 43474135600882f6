package app.video.edit

import app.video.ui.listeners.media.model.ImageSize
import app.video.ui.listeners.media.callback.ResultCallback
import com.dalnomex.tools.videoedit.VideoCoverActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoCoverBinding
import app.player.release.TimeFormatter

class VideoCoverResultListener(private val activity: VideoCoverActivity) : ResultCallback {
    override fun onResult(data: Any?) {
        // first, second and third become width, height and videoDuration; another payload type throws
        // ClassCastException.
        val size = data as ImageSize
        activity.videoWidth = size.width.toFloat()
        activity.videoHeight = size.height.toFloat()
        activity.videoDuration = size.duration
        val binding = activity.viewDataBinding as ActivityVideoCoverBinding
        binding.previewContainer.post(CoverSizeRunnable(activity))
        // Emptied before the next extraction, so earlier paths do not remain in the list.
        activity.coverPaths.clear()
        // The first frame is always taken at time zero, whatever videoDuration holds.
        val firstTime = TimeFormatter.format(0L)
        activity.extractFrame(firstTime, false)
    }
}
