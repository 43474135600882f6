/*
 * Handles a click on the first tab of CollectMediaActivity by flipping both tabs' selected flags
 * and underlines in its binding, then moving the pager straight to the first page with no
 * animation.
 */
package app.ui

import android.view.View
import com.taltelin.smcqdybfq.ui.CollectMediaActivity

class CollectVideoTabListener(
    private val activity: CollectMediaActivity
) : View.OnClickListener {
    /**
     * Selects tab1 and shows line1, hides line2, and jumps to page 0 without smooth scrolling;
     * INVISIBLE keeps the hidden line's space.
     */
    override fun onClick(v: View) {
        activity.mViewDataBinding.tab1.isSelected = true
        activity.mViewDataBinding.line1.visibility = View.VISIBLE
        activity.mViewDataBinding.tab2.isSelected = false
        activity.mViewDataBinding.line2.visibility = View.INVISIBLE
        activity.mViewDataBinding.viewPager.setCurrentItem(0, false)
    }
}
