/*
 * Handles a tap on one color swatch by making its position the adapter's selected index, logging
 * the color string and its parsed value, and redrawing the whole list so the highlight moves.
 */
package app.videoedit.ui.dialog

import android.graphics.Color
import android.util.Log
import android.view.View
import com.dalnomex.tools.videoedit.dialog.MarkColorAdapter

class MarkColorClickListener(
    private val adapter: MarkColorAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedIndex = position
        Log.e("pys520", adapter.colorList!![position] + " parser:" + Color.parseColor(adapter.colorList!![position]))
        adapter.notifyDataSetChanged()
    }
}
