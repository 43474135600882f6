/*
 * Confirm-dialog callback that finishes PhotoEditActivity on confirm and ignores cancel.
 */
package app.ui

import app.dialog.ConfirmDialog
import com.taltelin.smcqdybfq.ui.PhotoEditActivity

class PhotoEditCallback(private val activity: PhotoEditActivity) : ConfirmDialog.ConfirmCallback {
    override fun onConfirm() {
        activity.finish()
    }

    override fun onCancel() {
    }
}
