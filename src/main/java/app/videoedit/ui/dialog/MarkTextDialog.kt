/*
 * Builds a bottom-anchored, screen-wide dialog for entering watermark text and picking its color.
 * The dialog owns a list of twelve hex colors, which it hands to MarkColorAdapter for a horizontal
 * swatch row. On confirm, WatermarkConfirmListener maps the adapter's selected index back into
 * this same list, parses that color and passes it with the text to OnTextConfirmListener.
 */
package app.videoedit.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnomex.tools.R.style
import com.dalnomex.tools.videoedit.R.id
import com.dalnomex.tools.videoedit.R.layout
import com.dalnomex.tools.videoedit.dialog.MarkColorAdapter
import app.common.util.AppUtils

class MarkTextDialog(context: Context, val listener: OnTextConfirmListener) : Dialog(context, style.twice_sure_dialog) {
    /**
     * Indexed in step with the adapter's selectedIndex, so this order is both the order shown and
     * the order resolved on confirm.
     */
    val colors = ArrayList<String>()
    var colorAdapter: MarkColorAdapter? = null

    init {
        setCanceledOnTouchOutside(true)
        setContentView(layout.dialog_mark_text)
        window!!.attributes.gravity = Gravity.BOTTOM
        window!!.attributes.dimAmount = 0.5f
        window!!.attributes.width = AppUtils.getScreenWidth(AppUtils.getAppContext())
        window!!.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Every entry must be a string Color.parseColor accepts, because the selected one is
        // parsed on confirm.
        colors.clear()
        colors.add("#FFFFFF")
        colors.add("#FF3E3E")
        colors.add("#FFEB4C")
        colors.add("#53FEFF")
        colors.add("#96F746")
        colors.add("#9A3AC1")
        colors.add("#FF9F53")
        colors.add("#62D0FF")
        colors.add("#CCEF6B")
        colors.add("#4342D2")
        colors.add("#000000")
        colors.add("#32A6D7")

        val recyclerView = findViewById<RecyclerView>(id.recycle_view)!!
        val sureTxt = findViewById<TextView>(id.sure_txt)!!
        val textView = findViewById<TextView>(id.text_view)!!
        recyclerView.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        colorAdapter = MarkColorAdapter(this.context, colors)
        recyclerView.adapter = colorAdapter

        sureTxt.setOnClickListener(WatermarkConfirmListener(textView, this))
    }

    /**
     * Receives the entered text and the chosen color as an ARGB int, only after confirm is tapped
     * with non-empty text.
     */
    interface OnTextConfirmListener {
        fun onConfirm(text: String, color: Int)
    }
}
