/*
 * Click handler that requests storage permission through PermissionHelper, passing 201, and in the
 * callback opens SelectMediaActivity for images with the ad flag on.
 */
package app.home.listeners

import android.view.View
import app.permission.PermissionHelper
import com.taltelin.smcqdybfq.ui.SelectMediaActivity
import com.taltelin.smcqdybfq.ui.home.HomeFragment

class HomeAlbumPermissionClick(
    private val fragment: HomeFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        PermissionHelper.requestStoragePermission(fragment.requireActivity(), 201) {
            SelectMediaActivity.start(view.context, isVideo = false, showAd = true)
        }
    }
}
