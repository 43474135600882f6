/*
 * Links a tool button to the shared storage-permission flow; when permission is already held,
 * OpenPhotocopyAction runs synchronously inside onClick, with no prompt.
 */
package app.ui.handlers

import android.view.View
import app.permission.PermissionHelper
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools

class PhotocopyToolClickListener(val tools: FragmentTools):View.OnClickListener{
    override fun onClick(v: View) {

        // Request code 405 tags this storage request; OpenPhotocopyAction runs only after the
        // permission is granted.
        PermissionHelper.requestStoragePermission(tools.requireActivity(), 405, onGranted = OpenPhotocopyAction(tools))
    }
}
