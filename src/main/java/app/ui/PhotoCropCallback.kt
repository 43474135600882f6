/*
 * Confirm-dialog callback that finishes PhotoCropActivity on confirm and ignores cancel.
 */
package app.ui

import app.dialog.ConfirmDialog
import com.taltelin.smcqdybfq.ui.PhotoCropActivity

class PhotoCropCallback(private val activity: PhotoCropActivity) : ConfirmDialog.ConfirmCallback {
    override fun onConfirm() {
        activity.finish()
    }

    override fun onCancel() {
    }
}
