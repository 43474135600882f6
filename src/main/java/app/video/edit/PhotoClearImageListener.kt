/*
 * Listens to the clear image view. Transforms are ignored, and each change to the drawn lines
 * updates finishData and then the activity's buttons.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.PhotoClearActivity
import com.dalnomex.tools.videoedit.PhotoClearActivityViewModel
import com.dalnomex.tools.videoedit.databinding.ActivityPhotoClearBinding
import com.dalnomex.tools.videoedit.weight.PhotoClearImageView

/**
 * 消除
 */
class PhotoClearImageListener(val activity: PhotoClearActivity) : PhotoClearImageView.Listener {

    override fun onImageTransform(position: Int, rotation: Float, scale: Float, offsetX: Float, offsetY: Float) {}

    /**
     * finishData is true while at least one line exists. For example, removing the last line sets
     * it to false. updateButtonState runs after the value is stored.
     */
    override fun onLinesChanged() {
        (activity.viewModel as PhotoClearActivityViewModel).finishData
                .setValue((activity.viewDataBinding as ActivityPhotoClearBinding).clearImageView.getLines().size > 0)
        activity.updateButtonState()
    }
}
