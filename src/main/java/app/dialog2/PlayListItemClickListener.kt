/*
 * Passes a row's current adapter position to the adapter's itemClick; RecyclerView gives -1 for a
 * row no longer bound.
 */
package app.dialog2

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltelin.smcqdybfq.dialog.PlayListDialog

class PlayListItemClickListener(
    private val adapter: PlayListDialog.PlayListAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.itemClick.invoke(holder.bindingAdapterPosition)
    }
}
