/*
 * Click handler for the type-change tool: it asks PermissionHelper for storage permission on the
 * fragment's activity and passes TypeChangePickLambda as the granted callback.
 */
package app.ui.handlers

import android.view.View
import app.permission.PermissionHelper
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools

class TypeChangeToolClickListener(val tools: FragmentTools):View.OnClickListener{
    override fun onClick(v: View) {
        // Request code 403; the type-change picker opens only after storage permission is granted.
        PermissionHelper.requestStoragePermission(tools.requireActivity(), 403, onGranted = TypeChangePickLambda(tools))
    }

}
