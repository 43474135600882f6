/*
 * Links a tool button to the shared storage-permission flow; when permission is already held,
 * PicEditPickLambda runs synchronously inside onClick, with no prompt.
 */
package app.ui.handlers

import android.view.View
import app.permission.PermissionHelper
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools

/**
 * @Description:    照片编辑事件
 */
class PicEditToolClickListener (val tools: FragmentTools):View.OnClickListener {
    override fun onClick(v: View) {
        // Request code 400; the picture picker opens only after storage permission is granted.
        PermissionHelper.requestStoragePermission(tools.requireActivity(), 400, onGranted = PicEditPickLambda(tools))
    }
}
