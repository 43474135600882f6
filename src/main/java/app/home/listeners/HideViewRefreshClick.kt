/*
 * Click handler that hides the tapped view, then asks the home fragment to request storage
 * permission.
 */
package app.home.listeners

import android.view.View
import com.taltelin.smcqdybfq.ui.home.HomeHuaweiFragment

class HideViewRefreshClick(
    private val fragment: HomeHuaweiFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        view.visibility = View.GONE
        fragment.requestStoragePermission()
    }
}
