/*
 * Shows the right panel and hides the left one. GONE also frees the left panel's layout space.
 */
package app.ui

import android.view.View
import com.taltelin.smcqdybfq.ui.PhotocopyActivity

class PhotocopyShowRightListener(
    private val activity: PhotocopyActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.mViewDataBinding.layoutLeft.visibility = View.GONE
        activity.mViewDataBinding.layoutRight.visibility = View.VISIBLE
    }
}
