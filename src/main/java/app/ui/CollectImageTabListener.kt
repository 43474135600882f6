/*
 * Handles a click on the second tab of CollectMediaActivity by flipping both tabs' selected flags
 * and underlines in its binding, then moving the pager straight to the second page with no
 * animation.
 */
package app.ui

import android.view.View
import com.taltelin.smcqdybfq.ui.CollectMediaActivity

class CollectImageTabListener(
    private val activity: CollectMediaActivity
) : View.OnClickListener {
    /**
     * Selects tab2 and shows its underline, deselects tab1, and jumps to page 1 without smooth
     * scrolling; this mirrors CollectVideoTabListener.
     */
    override fun onClick(v: View) {
        activity.mViewDataBinding.tab1.isSelected = false
        activity.mViewDataBinding.line1.visibility = View.INVISIBLE
        activity.mViewDataBinding.tab2.isSelected = true
        activity.mViewDataBinding.line2.visibility = View.VISIBLE
        activity.mViewDataBinding.viewPager.setCurrentItem(1, false)
    }
}
