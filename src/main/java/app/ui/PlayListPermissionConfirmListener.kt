/*
 * Starts the permission walk after the user confirms the request dialog. It loads the missing
 * items onto the activity's pending stack and asks for the first one.
 */
package app.ui

import com.taltelin.smcqdybfq.dialog.PermissionRequestDialog
import com.taltelin.smcqdybfq.ui.PlayMusicActivity

class PlayListPermissionConfirmListener(
    private val permissions: List<String>,
    private val activity: PlayMusicActivity
) : PermissionRequestDialog.OnConfirmListener {

    override fun onConfirm() {
        // Pushed from last to first, so with stack order the first missing item ends on top, e.g.
        // [A, B, C] is pushed as C, B, A.
        for (i in permissions.indices.reversed()) {
            activity.pendingPermissions.push(permissions[i])
        }

        activity.requestNextPermission()
    }
}
