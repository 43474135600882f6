/*
 * Saves the edited picture and then shows a confirm dialog. The selected layer is cleared before
 * saveView is captured, and a saved file is added to the gallery. The dialog, wired to
 * PhotoEditCallback, is shown whether or not saving gave a file.
 */
package app.ui

import android.view.View
import android.widget.TextView
import app.dialog.ConfirmDialog
import app.media.mapping.BitmapSaver
import app.monitor.DimensionUtils
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.ui.PhotoEditActivity

class SaveClickListener(private val activity: PhotoEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mViewDataBinding.templateView.mCurrentLayer = null
        val file = BitmapSaver.saveViewAsImage(activity.mViewDataBinding.saveView)
        if (file != null) {
            BitmapSaver.scanFileToGallery(activity, file)
        }
        val dialog = ConfirmDialog(
            activity,
            "",
            "",
            "",
            "",
            false,
            true,
            PhotoEditCallback(activity)
        )
        // If the dialog has no sure_btn view, the styling is skipped and the dialog still shows.
        val confirmButton = dialog.findViewById<TextView>(R.id.sure_btn)
        confirmButton?.let {
            it.setBackgroundResource(R.drawable.shape_bk_circle_edit)
            val context = it.context
            it.setTextColor(
                DimensionUtils.getColorCompat(
                    com.kwad.sdk.R.color.white,
                    context
                )
            )
        }
        dialog.show()
    }
}
