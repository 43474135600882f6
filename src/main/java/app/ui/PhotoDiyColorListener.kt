/*
 * Sets the DIY screen's save view background to the color picked from the list; Color.parseColor
 * throws on a string it cannot parse.
 */
package app.ui

import android.graphics.Color
import com.taltelin.smcqdybfq.ui.PhotoDiyActivity
import com.dalnomex.tools.youmeng.photoedit.widget.TextColorRecyclerView

class PhotoDiyColorListener(private val activity: PhotoDiyActivity): TextColorRecyclerView.OnColorSelectedListener {

    override fun onColorSelected(position: Int, color: String) {
        activity.mViewDataBinding.saveView.setBackgroundColor(Color.parseColor(color))
    }
}
