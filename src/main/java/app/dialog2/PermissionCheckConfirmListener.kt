/*
 * Runs the permission check dialog's confirm listener, if one is set, before dismissing the
 * dialog, so the callback runs while it is still open.
 */
package app.dialog2

import android.view.View
import com.taltelin.smcqdybfq.dialog.PermissionCheckDialog

class PermissionCheckConfirmListener(
    private val dialog: PermissionCheckDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener!!.onConfirm()
        }
        dialog.dismiss()
    }
}
