/*
 * Shows the left panel and hides the right one. GONE also frees the right panel's layout space.
 */
package app.ui

import android.view.View
import com.taltelin.smcqdybfq.ui.PhotocopyActivity

class PhotocopyShowLeftListener(
    private val activity: PhotocopyActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.mViewDataBinding.layoutLeft.visibility = View.VISIBLE
        activity.mViewDataBinding.layoutRight.visibility = View.GONE
    }
}
