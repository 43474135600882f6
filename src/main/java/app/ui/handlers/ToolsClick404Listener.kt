package app.ui.handlers

import android.view.View
import app.permission.PermissionHelper
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools

class ToolsClick404Listener(val tools: FragmentTools):View.OnClickListener {
    override fun onClick(v: View) {
        // Request code 404; Tools404Action runs only after storage permission is granted.
        PermissionHelper.requestStoragePermission(tools.requireActivity(), 404, onGranted = Tools404Action(tools))
    }
}
