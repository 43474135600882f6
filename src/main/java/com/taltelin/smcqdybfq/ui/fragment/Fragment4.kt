/*
 * Shows the saved notes as a two-column grid under a LockView header, with one extra leading item
 * ahead of the notes held in NoteStore. initView builds the adapter, fills it from notes plus
 * NoteStore.notes, and installs a NoteStore.onNotesChanged callback that refills it the same way,
 * so the grid follows store changes while this view lives. The adapter's delta lambda lays out
 * each cell and routes clicks to the handler objects, and an ad is placed through InsertAdManager
 * in the slot the adapter reserves. onDestroyView removes the callback only if it is still the one
 * this page installed.
 */
package com.taltelin.smcqdybfq.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltelin.smcqdybfq.bean.NoteItem
import com.taltelin.smcqdybfq.databinding.Fragment4Binding
import com.taltelin.smcqdybfq.widget.LockView
import com.kwad.sdk.R
import com.svkj.basemvvm.base.MvvmFragment
import com.dalnomex.tools.utils.AdMultiItemQuickAdapter
import app.media.mapping.InsertAdManager
import app.media.mapping.NoteStore
import app.monitor.DimensionUtils
import app.ui.handlers.NoteCreateClickListener
import app.ui.handlers.NoteDetailClickListener
import app.ui.handlers.NoteLockClickListener
import app.ui.handlers.SelectedToggleClickListener

class Fragment4 : MvvmFragment<Fragment4Binding, com.svkj.basemvvm.base.BaseViewModel>() {
    /**
     * This item always comes first, ahead of every stored note; any cell whose item has an empty
     * title is drawn as the add button rather than as a note.
     */
    val notes = listOf(NoteItem())
    var adapter: NoteAdapter? = null
    /**
     * Holds the exact lambda handed to NoteStore, so onDestroyView can tell by identity whether a
     * later page has replaced it.
     */
    private var notesListener: ((MutableList<NoteItem>) -> Unit)? = null

    override fun initView(view: View?) {
        mViewDataBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        adapter = NoteAdapter().apply {
            // Keeps the LockView header shown even when the adapter falls back to its empty view.
            headerWithEmptyEnable = true
        }

        val head = LockView(requireContext(), null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = DimensionUtils.dpToPx(12)
                marginEnd = DimensionUtils.dpToPx(12)
                topMargin = DimensionUtils.dpToPx(10)
                bottomMargin = DimensionUtils.dpToPx(6)
            }
        }
        adapter?.addHeaderView(head)

        mViewDataBinding.recyclerView.adapter = adapter
        // The plus operator builds a new list on every call, so the leading item stays at index 0
        // and the store's notes follow it in their stored order.
        adapter?.setList(notes + NoteStore.notes)

        // 设置监听
        NoteStore.onNotesChanged = { newList ->
            adapter?.setList(notes + NoteStore.notes)
        }
        notesListener = NoteStore.onNotesChanged

        mViewDataBinding.imageView.setOnClickListener(NoteCreateClickListener)
    }

    override fun createViewModel(): com.svkj.basemvvm.base.BaseViewModel {
        return provideViewModel(com.svkj.basemvvm.base.BaseViewModel::class.java)
    }

    override fun initData() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // The store outlives this page; the listener set in initView goes with the page's view,
        // unless a newer page has set its own since.
        if (NoteStore.onNotesChanged === notesListener) NoteStore.onNotesChanged = null
    }

    override fun getLayoutId(): Int = 2131558583

    override fun getBindingVariable(): Int = 3

    /** 多布局 adapter */
    inner class NoteAdapter : AdMultiItemQuickAdapter<NoteItem, BaseViewHolder>(
        layoutResId = 2131558480,
        type = 2,
        akPlaceholderInjector = { container ->
            InsertAdManager.getInstance().showAd(
                container.context,
                container,
                5,
                "",
                null
            )
        },
        delta = { holder, item, adapterPos ->
            val mlp = holder.getView<View>(R.id.root).layoutParams as ViewGroup.MarginLayoutParams
            mlp.marginStart = if (adapterPos % 2 == 1) {
                // Odd positions get 12dp start and 6dp end, and even positions get the reverse;
                // for example, adapterPos 3 gives start 12dp and end 6dp, and adapterPos 4 gives
                // start 6dp and end 12dp.
                DimensionUtils.dpToPx(12)
            } else {
                DimensionUtils.dpToPx(6)
            }
            mlp.marginEnd = if (adapterPos % 2 == 0) {
                DimensionUtils.dpToPx(12)
            } else {
                DimensionUtils.dpToPx(6)
            }
            holder.getView<View>(R.id.root).layoutParams = mlp

            // 按钮
            val addIV = holder.getView<ImageView>(2131362345)
            if (item.title.isEmpty()) {
                // An empty title means only the add icon shows, and the view that carries the
                // note's click handler is hidden.
                addIV.visibility = View.VISIBLE
                holder.getView<View>(2131362071).visibility = View.GONE
                addIV.setOnClickListener(SelectedToggleClickListener)
            } else {
                // 标题
                addIV.visibility = View.GONE
                // Both visibilities are set on every bind because holders are recycled; setting
                // only one would let a reused cell keep the other cell's state.
                holder.getView<View>(2131362071).visibility = View.VISIBLE
                holder.getView<TextView>(2131363679).text = item.title
                // A locked note shows a fixed 16-character mask, so the shown text does not reveal
                // the length of its content.
                holder.getView<TextView>(2131363670).text = if (item.isLock) {
                    "****************"
                } else {
                    item.content
                }

                holder.getView<View>(2131362071).setOnClickListener(NoteDetailClickListener(item))
                // The selected state mirrors isLock and is set on each bind for the same recycling
                // reason.
                holder.getView<View>(2131361980).isSelected = item.isLock
                holder.getView<View>(2131361980).setOnClickListener(NoteLockClickListener(item, holder))
            }
        }
    )

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
