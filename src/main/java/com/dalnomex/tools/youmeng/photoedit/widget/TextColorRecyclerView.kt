/*
 * Shows every entry of the colour array as a round swatch in one horizontal row, built by an inner
 * adapter over colorValues. Each entry must be a string that Color.parseColor accepts, or binding
 * throws. A tap passes the position and its raw string to the listener set with
 * setOnItemClickListener. With no listener set, taps do nothing.
 */
package com.dalnomex.tools.youmeng.photoedit.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.smcqdybfq.R

/** A row of colour swatches (R.array.photo_colors); a tap hands the swatch's "#RRGGBB" to the listener. */
class TextColorRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    interface OnColorSelectedListener {
        fun onColorSelected(position: Int, color: String)
    }

    /**
     * Read once at construction. The item count and every swatch colour come from this array.
     */
    private val colorValues = resources.getStringArray(R.array.photo_colors)
    private var listener: OnColorSelectedListener? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = ColorAdapter()
    }

    fun setOnItemClickListener(listener: OnColorSelectedListener?) {
        this.listener = listener
    }

    private inner class ColorAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // 36 dp in pixels, for example 108 at density 3, with a quarter of that (27) as the
            // margin on each side.
            val size = (36 * resources.displayMetrics.density).toInt()
            val swatch = View(parent.context)
            swatch.layoutParams = MarginLayoutParams(size, size).apply { setMargins(size / 4, size / 4, size / 4, size / 4) }
            return object : ViewHolder(swatch) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.itemView.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor(colorValues[position]))
                setStroke(2, Color.GRAY)
            }
            // The position is read when the tap happens, not captured at bind time, so it follows
            // moves made since binding.
            holder.itemView.setOnClickListener { listener?.onColorSelected(holder.adapterPosition, colorValues[holder.adapterPosition]) }
        }

        override fun getItemCount(): Int = colorValues.size
    }
}
