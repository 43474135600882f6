/*
 * Confirm-dialog callback that finishes PhotoDiyActivity on confirm and ignores cancel.
 */
package app.ui

import app.dialog.ConfirmDialog
import com.taltelin.smcqdybfq.ui.PhotoDiyActivity

class PhotoDiyCallback(private val activity: PhotoDiyActivity) : ConfirmDialog.ConfirmCallback {
    override fun onConfirm() {
        activity.finish()
    }

    override fun onCancel() {
    }
}
