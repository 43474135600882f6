package app.video.edit

import app.player.release.TimeFormatter
import app.video.ui.select.core.listeners.ResultCallback
import app.video.ui.select.core.model.ImageSize
import com.dalnomex.tools.videoedit.VideoMontageActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoMontageBinding

class VideoMontageResultListener(val videoMontageActivity: VideoMontageActivity) :
    ResultCallback<Any?> {
    override fun onResult(o: Any?) {
        // Throws ClassCastException if the result is null or is not an ImageSize.
        val imageSize: ImageSize = o as ImageSize
        videoMontageActivity.scaleStart = imageSize.scaleStart
        videoMontageActivity.scaleEnd = imageSize.scaleEnd
        // Scale and duration are stored before the layout runnable is posted, so it reads the new
        // values.
        videoMontageActivity.videoDurationMs = imageSize.duration
        (videoMontageActivity.viewDataBinding as ActivityVideoMontageBinding).layoutContainer.post(
            VideoMontageLayoutRunnable(videoMontageActivity)
        )
        (videoMontageActivity.viewDataBinding as ActivityVideoMontageBinding).durationTxt.setText(
            TimeFormatter.format(videoMontageActivity.videoDurationMs)
        )
    }
}
