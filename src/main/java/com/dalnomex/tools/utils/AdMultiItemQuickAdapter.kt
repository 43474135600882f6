/*
 * Passes row binding to a lambda that also gets the holder's layout position, and creates one ad
 * header container the first time the adapter is attached. The secondary constructor only reorders
 * its arguments and passes adInterval on as type.
 */
package com.dalnomex.tools.utils

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A list adapter with a feed-ad cell: when the list is attached, a FrameLayout is added at the
 * head of the list and handed to the ad injector; every row is bound by the binder lambda with its
 * adapter position (the head counts as position 0, so the first row is 1).
 */
open class AdMultiItemQuickAdapter<T : MultiItemEntity, VH : BaseViewHolder>(
    layoutResId: Int,
    type: Int,
    private val akPlaceholderInjector: (FrameLayout) -> Unit,
    private val delta: (BaseViewHolder, T, Int) -> Unit
) : BaseQuickAdapter<T, VH>(layoutResId) {

    constructor(
        layoutResId: Int,
        exposure: (FrameLayout) -> Unit,
        adInterval: Int,
        funcs: (BaseViewHolder, T, Int) -> Unit
    ) : this(layoutResId, adInterval, exposure, funcs)

    private var adContainer: FrameLayout? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The null check keeps a later attach from adding a second header or calling the injector
        // again.
        if (adContainer == null) {
            adContainer = FrameLayout(recyclerView.context).also {
                addHeaderView(it)
                akPlaceholderInjector(it)
            }
        }
    }

    override fun convert(holder: VH, item: T) {
        // To index data from this position, the lambda has to subtract headerLayoutCount.
        delta(holder, item, holder.layoutPosition)
    }

    /** The rows below a removed one move up: each is bound again with its new position, the last too. */
    override fun removeAt(position: Int) {
        super.removeAt(position)
        // Example: with one header and five rows, removing index 1 leaves four rows; the range
        // starts at 2 and covers 4 - 1 = 3 rows.
        notifyItemRangeChanged(position + headerLayoutCount, data.size - position)
    }
}
