package app.ui

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltelin.smcqdybfq.R

/**
 * Forwards the click to the holder's rl_select, so both views share one handler.
 */
class HolderPerformClickListener(private val holder: BaseViewHolder):View.OnClickListener {

    override fun onClick(v: View) {
        holder.getView<View>(R.id.rl_select).performClick()
    }
}
