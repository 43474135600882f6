package app.ui

import android.view.View
import com.taltelin.smcqdybfq.databinding.ActivityMediaCollectBinding
import com.taltelin.smcqdybfq.ui.CollectMediaActivity

class CollectVideoTabListener(
    private val activity: CollectMediaActivity
) : View.OnClickListener {
    /**
     * Selects tab1 and shows line1, hides line2, and jumps to page 0 without smooth scrolling;
     * INVISIBLE keeps the hidden line's space.
     */
    override fun onClick(v: View) {
        (activity.mViewDataBinding as ActivityMediaCollectBinding).tab1.isSelected = true
        (activity.mViewDataBinding as ActivityMediaCollectBinding).line1.visibility = View.VISIBLE
        (activity.mViewDataBinding as ActivityMediaCollectBinding).tab2.isSelected = false
        (activity.mViewDataBinding as ActivityMediaCollectBinding).line2.visibility = View.INVISIBLE
        (activity.mViewDataBinding as ActivityMediaCollectBinding).viewPager.setCurrentItem(0, false)
    }
}
