/*
 * Applies a picked color to the template's current layer, first adding a rectangle layer when none
 * is selected.
 */
package app.ui

import android.graphics.Color
import app.photoedit.template.layer.EditLayer
import app.photoedit.template.layer.LayerType
import com.taltelin.smcqdybfq.ui.PhotoEditActivity
import com.dalnomex.tools.youmeng.photoedit.widget.TextColorRecyclerView

class TextColorPickListener(private val activity: PhotoEditActivity) : TextColorRecyclerView.OnColorSelectedListener {
    override fun onColorSelected(position: Int, color: String) {
        // Without a selected layer, a rectangle layer is added to take the color
        val currentLayer = activity.mViewDataBinding.templateView.mCurrentLayer
        if (currentLayer == null) {
            activity.mViewDataBinding.templateView.addLayer(
                EditLayer(LayerType.RECT, activity.mViewDataBinding.templateView)
            )
        }
        // The layer is read again after addLayer; if it is still null, the color is dropped.
        val layer = activity.mViewDataBinding.templateView.mCurrentLayer
        if (layer != null) {
            // parseColor throws IllegalArgumentException for a string it cannot parse.
            val parsed = Color.parseColor(color)
            layer.color = parsed
            layer.paint.color = parsed
            // Both the stored color and the paint color are set, then the view redraws.
            layer.view.invalidate()
        }
    }
}
