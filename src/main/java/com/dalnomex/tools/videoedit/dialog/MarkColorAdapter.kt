/*
 * Shows colour swatches as a row of bars in which the selected bar is taller. A click rebinds the
 * previous and the new selection, so the extra height moves with the click.
 */
package com.dalnomex.tools.videoedit.dialog

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.svkj.basemvvm.adapter.BaseRecycleAdapter
import com.dalnomex.tools.videoedit.R
import com.dalnomex.tools.videoedit.databinding.AdapterMarkColorBinding
import app.common.util.AppUtils

class MarkColorAdapter(context: Context, list: List<String?>) :
    BaseRecycleAdapter<Any?>(context, list) {
    var selectedIndex = 0
    val colorList: List<String?>?
    var mItemWidth = 0
    var mUnitHeight = 0

    init {
        // Twelve bars span the screen width less 36dp; e.g. 1080px at density 3 gives (1080 - 108)
        // / 12 = 81px per bar.
        mItemWidth =
            (AppUtils.getScreenWidth(AppUtils.getAppContext()) - AppUtils.dp2px(AppUtils.getAppContext(), 36f)) / 12
        mUnitHeight = AppUtils.dp2px(AppUtils.getAppContext(), 10f)
        colorList = list
    }

    override fun getLayoutId(type: Int): Int {
        return R.layout.adapter_mark_color
    }

    override fun bindItem(viewDataBinding: ViewDataBinding, item: Any?, position: Int) {
        val binding = viewDataBinding as AdapterMarkColorBinding
        val layoutParams = binding.viewColor.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = mItemWidth
        // The selected bar is 6 units (60dp) tall and the others 5 units (50dp).
        if (selectedIndex == position) {
            layoutParams.height = mUnitHeight * 6
        } else {
            layoutParams.height = mUnitHeight * 5
        }
        binding.viewColor.setLayoutParams(layoutParams)
        // Each item must be a colour string that Color.parseColor accepts, such as #RRGGBB, or it
        // throws IllegalArgumentException.
        binding.viewColor.setBackgroundColor(Color.parseColor(item as String))
        binding.viewColor.setOnClickListener {
            notifyItemChanged(selectedIndex)
            selectedIndex = position
            notifyItemChanged(selectedIndex)
        }
    }
}
