/*
 * Lists filter choices as icon-and-label rows with a single selection. bindItem draws the row at
 * selectedPosition as selected. A click moves selectedPosition and rebinds only the old and new
 * rows, so just one highlight shows.
 */
package com.dalnomex.tools.videoedit.adapter

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.svkj.basemvvm.adapter.BaseRecycleAdapter
import com.dalnomex.tools.videoedit.R
import com.dalnomex.tools.videoedit.databinding.AdapterVideoFilterBinding
import app.videoedit.ui.model.LabeledItem
import app.common.util.AppUtils

class FilterAdapter(context: Context, list: List<LabeledItem?>) :
    BaseRecycleAdapter<LabeledItem?>(context, list) {
    val mFilterList: List<LabeledItem?>
    /**
     * Starts at 0, so the first filter shows as selected before any click.
     */
    var selectedPosition = 0
    /**
     * Applied to both sides of every row, so neighbouring rows sit 10dp apart.
     */
    var margin = AppUtils.dp2px(AppUtils.getAppContext(), 5f)

    init {
        mFilterList = list
    }

    override fun getLayoutId(type: Int): Int {
        return R.layout.adapter_video_filter
    }

    override fun bindItem(viewDataBinding: ViewDataBinding, item: LabeledItem?, position: Int) {
        val binding = viewDataBinding as AdapterVideoFilterBinding
        if (selectedPosition == position) {
            binding.viewSelected.setVisibility(View.VISIBLE)
            binding.tvFilterName.setTextColor(ContextCompat.getColor(context, R.color.color_green))
        } else {
            binding.viewSelected.setVisibility(View.GONE)
            binding.tvFilterName.setTextColor(ContextCompat.getColor(context, R.color.color_3))
        }
        val marginLayoutParams = binding.layoutItem.layoutParams as RecyclerView.LayoutParams
        marginLayoutParams.leftMargin = margin
        marginLayoutParams.rightMargin = margin
        // The item's order value is passed as a drawable resource id; entries must be non-null or
        // the !! throws.
        binding.ivFilter.setImageResource(item!!.order)
        binding.tvFilterName.setText(item!!.title)
        binding.layoutItem.setOnClickListener {
            // Rebinding the old row first clears its highlight; the new row then rebinds against
            // the updated index.
            notifyItemChanged(selectedPosition)
            selectedPosition = position
            notifyItemChanged(selectedPosition)
        }
    }
}
