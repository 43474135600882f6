/*
 * Stores the loaded media's ImageSize on the montage activity: width goes into scaleStart, height
 * into scaleEnd, and duration into videoDurationMs. It then posts VideoMontageLayoutRunnable to
 * previewFrame, so that runnable runs on the UI thread after these fields are set, and shows the
 * formatted duration in durationTxt.
 */
package app.video.edit

import app.player.release.TimeFormatter
import app.video.ui.listeners.media.callback.ResultCallback
import app.video.ui.listeners.media.model.ImageSize
import com.dalnomex.tools.videoedit.VideoMontageActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoMontageBinding

class VideoMontageResultListener(val videoMontageActivity: VideoMontageActivity) :
    ResultCallback {
    override fun onResult(o: Any?) {
        // The unchecked cast throws if the result is null or is not an ImageSize.
        val imageSize: ImageSize = o as ImageSize
        videoMontageActivity.scaleStart = imageSize.width.toFloat()
        videoMontageActivity.scaleEnd = imageSize.height.toFloat()
        videoMontageActivity.videoDurationMs = imageSize.duration
        (videoMontageActivity.viewDataBinding as ActivityVideoMontageBinding).previewFrame.post(
            VideoMontageLayoutRunnable(videoMontageActivity)
        )
        (videoMontageActivity.viewDataBinding as ActivityVideoMontageBinding).durationTxt.setText(
            TimeFormatter.format(videoMontageActivity.videoDurationMs)
        )
    }
}
