/*
 * Dismisses the permission check dialog on click without running its confirm listener.
 */
package app.dialog2

import android.view.View
import com.taltelin.smcqdybfq.dialog.PermissionCheckDialog

class PermissionCheckCloseListener(
    private val dialog: PermissionCheckDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
