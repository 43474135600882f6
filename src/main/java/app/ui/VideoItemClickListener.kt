package app.ui

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltelin.smcqdybfq.ui.LocalVideoActivity
import com.taltelin.smcqdybfq.ui.VideoPlayFullActivity

class VideoItemClickListener(
    private val adapter: LocalVideoActivity.VideoAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = v.context
        val data = adapter.data
        // Read at click time, so later inserts or removals are reflected; the header rows come
        // before the first item.
        val position = holder.bindingAdapterPosition - adapter.headerLayoutCount
        VideoPlayFullActivity.start(context, data, position)
    }
}
