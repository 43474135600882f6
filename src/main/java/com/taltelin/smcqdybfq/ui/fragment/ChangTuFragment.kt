/*
 * Builds an ordered column of picked images that the user can reorder by long-press drag, with
 * back, pick and save actions handed to listener classes that receive this fragment. onCreateView
 * wires the views, starts the adapter with a single null entry, and attaches
 * SimpleItemTouchCallback. That callback reorders the adapter's list in place and scrolls the
 * enclosing NestedScrollView while a row is dragged. ChangtuListAdapter reads each URI through the
 * ContentResolver, decodes it to a bitmap and hands the bitmap to Glide for display.
 */
package com.taltelin.smcqdybfq.ui.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import app.ui.handlers.BackClickListener
import app.ui.handlers.BitmapUriItem
import app.ui.handlers.ImagePickClickListener
import app.ui.handlers.SaveCollageClickListener

import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.dialog.SuccessDialog

import java.io.IOException
import java.io.InputStream
import java.util.Collections

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * @Title: ChangTuFragment
 * @Package com.taltelin.smcqdybfq.ui.fragment
 * @Description: 长图模板
 */

class ChangTuFragment : Fragment() {

    /**
     * These lateinit views are assigned in onCreateView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nestedScrollView: NestedScrollView
    lateinit var recyclerView: RecyclerView
    lateinit var backicon: ImageView
    lateinit var mobanButton: TextView
    lateinit var addImageView: LinearLayout
    var imageUris = ArrayList<Uri?>()
    lateinit var adapter: ChangtuListAdapter

    lateinit var succeedDialog: SuccessDialog

    var saving = false
    var outputPath = ""
    var title = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        succeedDialog = SuccessDialog()
        val view = inflater.inflate(R.layout.fragment_changtu, container, false)
        // The !! makes a layout without this id fail immediately with a NullPointerException.
        nestedScrollView = view.findViewById<NestedScrollView>(R.id.NestedScrollView)!!
        backicon = view.findViewById<ImageView>(R.id.changtu_back)!!
        mobanButton = view.findViewById<TextView>(R.id.changtu_button)!!
        recyclerView = view.findViewById<RecyclerView>(R.id.changtu_recycler_view)!!
        backicon.setOnClickListener(BackClickListener(this))
        addImageView = view.findViewById<LinearLayout>(R.id.moban_image_add)!!
        addImageView.setOnClickListener(ImagePickClickListener(this))
        // The single null entry gives the list one row before any image is chosen; a null URI
        // binds to a row with no picture.
        val initialImages = arrayListOf<Uri?>().apply {
            add(null)
        }
        // A span count of 1 lays the rows out as a single column.
        val gridLayoutManager = GridLayoutManager(context, 1)
        recyclerView.layoutManager = gridLayoutManager
        adapter = ChangtuListAdapter(requireActivity(), context, initialImages)
        recyclerView.adapter = adapter
        val callback: ItemTouchHelper.Callback = SimpleItemTouchCallback(adapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerView)
        mobanButton.setOnClickListener(SaveCollageClickListener(this))

        return view
    }

    inner class SimpleItemTouchCallback(val adapter: ChangtuListAdapter) :
        ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Only vertical drag is allowed, and the swipe flags are 0, so onSwiped is never
            // reached.
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            return makeMovementFlags(dragFlags, 0)
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float, dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // The integer division scales the drag distance down for scrolling: dY 95 gives 3
                // px per frame, dY -95 gives -3, and anything under 30 px either way gives 0.
                val offset = (dY.toInt() / 30)
                nestedScrollView.scrollBy(0, offset)
            }
        }

        override fun onSwiped(
            viewHolder: RecyclerView.ViewHolder,
            direction: Int
        ) {
            //ignore
        }

        /**
         * Returning true lets a long press on any row start a drag without extra touch handling.
         */
        override fun isLongPressDragEnabled(): Boolean {
            return true
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            // Adjacent swaps shift the rows in between by one. A move from 1 to 4 swaps (1,2),
            // (2,3) and (3,4), so the item lands at 4 and the old rows 2 to 4 move up to 1 to 3.
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(adapter.data, i, i + 1)
                }
            } else {
                // Moving upward mirrors this: from 4 to 1, the swaps are (4,3), (3,2) and (2,1).
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(adapter.data, i, i - 1)
                }
            }
            // Reports one move that matches the shifted list, so the adapter's view of the data
            // stays consistent with data.
            adapter.notifyItemMoved(fromPosition, toPosition)
            // Returning true tells ItemTouchHelper the move was applied, so dragging continues
            // from the new position.
            return true
        }
    }

    /**
     * data is reordered in place by the drag callback, so its order is the display order.
     */
    class ChangtuListAdapter(
        activity: FragmentActivity,
        val context: Context?,
        val data: ArrayList<Uri?>
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

        inner class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            /**
             * The !! makes a row layout without this id fail when the holder is built.
             */
            val imageView =
                itemView.findViewById<ImageView>(R.id.moban_select_image)!!
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout._rec_item_changtu, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val viewHolder = holder as ViewHolder
            val imageData: BitmapUriItem = BitmapUriItem(data[position])
            // A null context passed to the adapter throws here on the first bind.
            val bindContext = context!!

            var bitmap: Bitmap? = null
            imageData.uri?.let { uri ->
                try {
                    // The stream is opened and decoded again on every bind. A URI that cannot be
                    // opened throws an IOException, which is caught, and data that cannot be
                    // decoded gives null; both leave bitmap null.
                    val inputStream: InputStream? = bindContext.getContentResolver().openInputStream(uri)
                    bitmap = BitmapFactory.decodeStream(inputStream)
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            bitmap?.let {
                // 显示图片
                viewHolder.imageView.visibility = ImageView.VISIBLE
                try {
                    // DiskCacheStrategy.NONE keeps Glide from writing the decoded bitmap to its
                    // disk cache, and any exception Glide throws here is swallowed.
                    Glide.with(bindContext).asBitmap().load(it)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(viewHolder.imageView)

                } catch (ex: Exception) {
                }
            }
            // A row with no readable picture drops the one a recycled row may still show.
            if (bitmap == null) {
                viewHolder.imageView.setImageDrawable(null)
            }
        }

        /** The new selection replaces the list. */
        fun setData(list: ArrayList<Uri?>) {
            data.clear()
            data.addAll(list)
            // Because the whole list may change, every row is rebound instead of notifying single
            // changes.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }
}
