/*
 * Keeps its rows in items, which is public and mutable. Whoever changes it must notify the
 * adapter, since the row count is read straight from its size. Each row is a bare ImageView
 * created in code.
 */
package com.renvolix.videotrimmerlibrary

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.thumb.ThumbVo

/** The thumbnail strip's rows, one a ThumbVo. */
class ThumbAdapter : RecyclerView.Adapter<ThumbAdapter.ThumbHolder>() {
    val items = ArrayList<ThumbVo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ThumbHolder(ImageView(parent.context))

    override fun onBindViewHolder(holder: ThumbHolder, position: Int) {
    }

    override fun getItemCount() = items.size

    class ThumbHolder(view: ImageView) : RecyclerView.ViewHolder(view)
}
