/*
 * Applies the picked color string to the preview text through Color.parseColor, which throws
 * IllegalArgumentException on an unparsable string; the index is not used.
 */
package app.photoedit.template

import android.graphics.Color
import com.dalnomex.tools.youmeng.photoedit.EditTextActivity
import com.dalnomex.tools.youmeng.photoedit.widget.TextColorRecyclerView

class TextColorPickListener(private val activity: EditTextActivity) :
    TextColorRecyclerView.OnColorSelectedListener {
  override fun onColorSelected(index: Int, color: String) {
    activity.binding.previewText.setTextColor(Color.parseColor(color))
  }
}
