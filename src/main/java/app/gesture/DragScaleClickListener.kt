package app.gesture

import android.view.View

/**
 * A tapped box comes in front of the others, so it is the one dragged next.
 */
object DragScaleClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.bringToFront()
    }
}
