/*
 * Receives an ImageSize result, copies its width, height and duration into the activity, then
 * queues a BackgroundMusicLayoutTask on the timeline view.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.BackgroundMusicActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoBackMusicBinding
import app.video.ui.listeners.media.model.ImageSize
import app.video.ui.listeners.media.callback.ResultCallback

class BackgroundMusicSelectionListener(val activity: BackgroundMusicActivity) : ResultCallback {

    override fun onResult(any: Any?) {
        // The unchecked cast throws when the result is null or of another type.
        val data: ImageSize = any as ImageSize
        // The size and duration fields are set before the layout task is queued, so the task runs
        // after they hold the new values.
        activity.videoWidth = data.width.toFloat()
        activity.videoHeight = data.height.toFloat()
        activity.videoDuration = data.duration
        (activity.viewDataBinding as ActivityVideoBackMusicBinding).timeLineView.post(BackgroundMusicLayoutTask(activity))
    }
}
