/*
 * Turns a duration result into a clock label and posts a DurationLabelUpdater carrying it to the
 * main handler, so the label is applied on the main thread.
 */
package app.video.edit

import app.player.release.MainThreadHandler
import app.video.ui.listeners.media.callback.ResultCallback
import app.video.ui.listeners.media.model.ImageSize
import com.dalnomex.tools.videoedit.VideoMd5ResultActivity

class VideoMd5ProgressCallback(private val activity: VideoMd5ResultActivity) : ResultCallback {
    override fun onResult(data: Any?) {
        // The data must be a non-null ImageSize; anything else makes this cast throw.
        val imageSize = data as ImageSize
        // A zero or negative duration posts no label.
        if (imageSize.duration > 0) {
            // Duration is read as milliseconds. Example: 3725000 gives 3725 s, that is hour 1, min
            // 2, sec 5, and the label 01:02:05. Under an hour, 125000 gives 02:05.
            val allSec = (imageSize.duration / 1000).toInt()
            val sec = allSec % 60
            val min = allSec / 60 % 60
            val hour = allSec / 3600
            var label: String
            if (hour > 0) {
                label = String.format("%02d:%02d:%02d", hour, min, sec)
            } else {
                label = String.format("%02d:%02d", min, sec)
            }
            MainThreadHandler.handler.post(DurationLabelUpdater(label, activity))
        }
    }
}
