/*
 * Links a tool button to the shared storage-permission flow; if permission is already held,
 * PhotoEditPickLambda runs synchronously inside onClick.
 */
package app.ui.handlers

import android.view.View
import app.permission.PermissionHelper
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools

class PhotoEditToolClickListener(val tools: FragmentTools):View.OnClickListener{
    override fun onClick(v: View) {
        // Request code 401; the photo-edit picker opens only after storage permission is granted.
        PermissionHelper.requestStoragePermission(tools.requireActivity(), 401, onGranted = PhotoEditPickLambda(tools))
    }
}
