/*
 * Clears the selected indices, resets the line colour and every child's state, then redraws.
 */
package app.view.handlers

import android.widget.ImageView
import androidx.core.view.children
import com.taltelin.smcqdybfq.widget.LLPassDrawView

class PassDrawResetter(private val view: LLPassDrawView) : Runnable {
    override fun run() {
        view.selectedIndices.clear()
        view.linePaint.color = view.selectedColor
        // Each child must be an ImageView, or the cast throws.
        view.children.forEach { view.setChildState(it as ImageView, null) }
        view.invalidate()
    }
}
