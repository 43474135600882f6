/*
 * Shows video thumbnails, given as image paths, as a strip of equal-width cells in a RecyclerView;
 * each bind sizes the cell and then loads the image through AppUtils.
 */
package com.dalnomex.tools.videoedit.adapter

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.svkj.basemvvm.adapter.BaseRecycleAdapter
import com.dalnomex.tools.videoedit.R
import com.dalnomex.tools.videoedit.databinding.AdapterCoverBinding
import app.common.util.AppUtils

class CoversAdapter(context: Context, list: ArrayList<String>) :
    BaseRecycleAdapter<String>(context, list) {
    override fun getLayoutId(type: Int): Int {
        return R.layout.adapter_cover
    }

    override fun bindItem(viewDataBinding: ViewDataBinding, item: String, position: Int) {
        val binding = viewDataBinding as AdapterCoverBinding
        // Each cell is a tenth of the screen width minus 40dp, so ten cells fill that span; e.g. a
        // 1080px screen at density 3 gives (1080 - 120) / 10 = 96px.
        val layoutParams = binding.ivCover.layoutParams as RecyclerView.LayoutParams
        layoutParams.width =
            (AppUtils.getScreenWidth(AppUtils.getAppContext()) - AppUtils.dp2px(AppUtils.getAppContext(), 40f)) / 10
        AppUtils.loadImage(binding.ivCover, item)
    }
}
