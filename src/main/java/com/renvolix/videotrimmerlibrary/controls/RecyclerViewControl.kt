/*
 * Tracks which thumbnail is first on screen in a RecyclerView and appends new thumbnails to its
 * ThumbAdapter. Each scroll callback reads the first visible position from the LinearLayoutManager
 * and then calls ThumbListener.onPositionChanged. update adds items to the adapter's list and
 * reports only the inserted range. Both casts assume the RecyclerView already has a ThumbAdapter
 * and a LinearLayoutManager.
 */
package com.renvolix.videotrimmerlibrary.controls

import android.annotation.SuppressLint

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvolix.videotrimmerlibrary.ThumbAdapter

import app.thumb.callback.ThumbListener
import app.thumb.ThumbVo

class RecyclerViewControl private constructor(private val recyclerView: RecyclerView, private val listener: ThumbListener) : RecyclerView.OnScrollListener() {

    private var firstVisiblePosition = 0
    private val adapter: ThumbAdapter

    init {
        // The adapter must already be set on the RecyclerView before construction, or this cast
        // fails.
        adapter = recyclerView.adapter as ThumbAdapter
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: RecyclerViewControl? = null
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            firstVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            listener.onPositionChanged()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        firstVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        listener.onPositionChanged()
    }

    fun update(thumbs: ArrayList<ThumbVo>) {
        // The start index is taken before addAll: with 10 existing items and 5 new ones, positions
        // 10 to 14 are reported as inserted.
        val start = adapter.items.size
        val count = thumbs.size
        adapter.items.addAll(thumbs)
        adapter.notifyItemRangeInserted(start, count)
    }
}
