/*
 * Handles the media info result for AddMarkActivity by copying width and height, as floats, and
 * duration into the activity, then posting AddMarkLayoutAction to flagFrame so it runs later on
 * the UI thread.
 */
package app.video.edit

import app.video.ui.listeners.media.model.ImageSize
import app.video.ui.listeners.media.callback.ResultCallback
import com.dalnomex.tools.videoedit.AddMarkActivity
import com.dalnomex.tools.videoedit.databinding.ActivityAddMarkBinding

class AddMarkResultListener(private val activity: AddMarkActivity) : ResultCallback {
    override fun onResult(data: Any?) {
        // Any payload other than ImageSize throws ClassCastException.
        val size = data as ImageSize
        activity.sourceWidth = size.width.toFloat()
        activity.sourceHeight = size.height.toFloat()
        activity.videoDuration = size.duration
        val binding = activity.viewDataBinding as ActivityAddMarkBinding
        binding.flagFrame.post(AddMarkLayoutAction(activity))
    }
}
