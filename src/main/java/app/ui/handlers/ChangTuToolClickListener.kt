/*
 * On click, runs the storage-permission flow under code 402; on a grant, FragmentTools' button2 is
 * clicked so its own listener does the work.
 */
package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools
import app.permission.PermissionHelper

class ChangTuToolClickListener(val tools: FragmentTools) : View.OnClickListener {
    override fun onClick(v: View) {
        PermissionHelper.requestStoragePermission(
            tools.requireActivity(),
            402
        ){
            // The callback replays button2's click instead of repeating its work here.
            tools.button2.performClick()
        }

    }

}
