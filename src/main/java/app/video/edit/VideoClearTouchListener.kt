package app.video.edit

import android.view.View
import com.dalnomex.tools.videoedit.VideoClearActivity
import com.dalnomex.tools.videoedit.weight.MyTouchFramelayout

class VideoClearTouchListener(private val activity: VideoClearActivity):MyTouchFramelayout.OnChildCountListener {
    override fun onChildCountChanged(with: Int) {
        val binding = activity.viewDataBinding
        // Above fixedChildCount the button shows, at or below it hides; only GONE and VISIBLE are
        // switched, so an INVISIBLE button stays untouched.
        if (with > activity.fixedChildCount) {
            if (binding.clearButton.visibility == View.GONE) {
                binding.clearButton.visibility = View.VISIBLE
            }
        } else {
            if (binding.clearButton.visibility == View.VISIBLE) {
                binding.clearButton.visibility = View.GONE
            }
        }
    }
}
