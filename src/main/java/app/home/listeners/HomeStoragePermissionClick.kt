/*
 * Click handler that asks PermissionHelper for storage permission, passing 200, and starts
 * LocalVideoActivity from the clicked view's context in the callback given to that request.
 */
package app.home.listeners

import android.content.Intent
import android.view.View
import app.permission.PermissionHelper
import com.taltelin.smcqdybfq.ui.LocalVideoActivity
import com.taltelin.smcqdybfq.ui.home.HomeFragment

class HomeStoragePermissionClick(
    private val fragment: HomeFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        PermissionHelper.requestStoragePermission(fragment.requireActivity(), 200) {
            view.context.startActivity(Intent(view.context, LocalVideoActivity::class.java))
        }
    }
}
