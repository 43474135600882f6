/*
 * Links a tool button to the shared storage-permission flow; if permission is already held,
 * OpenPictureSelectorAction runs synchronously inside onClick.
 */
package app.ui.handlers

import android.view.View
import app.permission.PermissionHelper
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools

class PhotoDiyToolClickListener(val tools: FragmentTools):View.OnClickListener {
    override fun onClick(v: View) {
        // Request code 404; the photo DIY picker opens only after storage permission is granted.
        PermissionHelper.requestStoragePermission(tools.requireActivity(), 404, onGranted = OpenPictureSelectorAction(tools))
    }
}
