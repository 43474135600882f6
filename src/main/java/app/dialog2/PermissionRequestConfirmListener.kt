/*
 * Dismisses the permission request dialog first, then runs its confirm listener when one is set.
 */
package app.dialog2

import android.view.View
import com.taltelin.smcqdybfq.dialog.PermissionRequestDialog

class PermissionRequestConfirmListener(
    private val dialog: PermissionRequestDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        if (dialog.confirmListener != null) {
            dialog.confirmListener!!.onConfirm()
        }
    }
}
