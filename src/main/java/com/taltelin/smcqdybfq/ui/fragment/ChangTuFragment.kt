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

import m.h.a.n.r.k_2
import m.h.a.r.h_2

/**
 * @Title: ChangTuFragment
 * @Package com.taltelin.smcqdybfq.ui.fragment
 * @Description: 长图模板
 */

class ChangTuFragment : Fragment() {

    lateinit var nestedScrollView: NestedScrollView
    lateinit var recyclerView: RecyclerView
    lateinit var backicon: ImageView
    lateinit var mobanbutton: TextView
    lateinit var add_image_view: LinearLayout
    var imageUris = ArrayList<Uri?>()
    lateinit var adapter: ChangtuListAdapter

    lateinit var successDialog: SuccessDialog

    var isReady = false
    var title = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        successDialog = SuccessDialog()
        val view = inflater.inflate(R.layout.fragment_changtu, container, false)
        nestedScrollView = view.findViewById<NestedScrollView>(R.id.NestedScrollView)
        backicon = view.findViewById<ImageView>(R.id.changtu_back)
        mobanbutton = view.findViewById<TextView>(R.id.changtu_button)
        recyclerView = view.findViewById<RecyclerView>(R.id.changtu_recycler_view)
        backicon.setOnClickListener(BackClickListener(this))
        add_image_view = view.findViewById<LinearLayout>(R.id.moban_image_add)
        add_image_view.setOnClickListener(ImagePickClickListener(this))
        // The list starts with a single null entry. onBindViewHolder loads nothing for a null URI.
        val initialImages = arrayListOf<Uri?>().apply {
            add(null)
        }
        // A span count of 1 lays the items out in one column.
        val gridLayoutManager = GridLayoutManager(context, 1)
        recyclerView.layoutManager = gridLayoutManager
        adapter = ChangtuListAdapter(requireActivity(), context, initialImages)
        recyclerView.adapter = adapter
        val callback: ItemTouchHelper.Callback = SimpleItemTouchCallback(adapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerView)
        mobanbutton.setOnClickListener(SaveCollageClickListener(this))

        return view
    }

    inner class SimpleItemTouchCallback(val adapter: ChangtuListAdapter) :
        ItemTouchHelper.Callback() {
        /**
         * Only vertical dragging is allowed. Swipe flags are 0, so onSwiped is never called.
         */
        override fun getMovementFlags(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
        ): Int {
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
            // While an item is dragged, the outer NestedScrollView scrolls by a thirtieth of the
            // drag offset. For example, dY 300 scrolls 10 px per draw. Integer division makes any
            // |dY| under 30 scroll nothing.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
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

        override fun isLongPressDragEnabled(): Boolean {
            return true
        }

        /**
         * The item is moved by swapping neighbours one step at a time, so everything between
         * shifts by one place. For example, moving 0 to 3 turns [A,B,C,D] into [B,C,D,A], not
         * [D,B,C,A].
         */
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            val adapter = adapter
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(adapter.items, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(adapter.items, i, i - 1)
                }
            }
            // Reports one move that matches the shifted list, so the adapter's view of the data
            // stays consistent with items.
            adapter.notifyItemMoved(fromPosition, toPosition)
            return true
        }
    }

    /**
     * items is reordered in place by the drag callback, so its order is the display order.
     */
    class ChangtuListAdapter(
        activity: FragmentActivity,
        val context: Context?,
        val items: ArrayList<Uri?>
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

        inner class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val imageView =
                itemView.findViewById<ImageView>(R.id.moban_select_image)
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
            val imageData: BitmapUriItem = BitmapUriItem(items[position])
            // Throws if the adapter was built with a null context.
            val bindContext = context!!

            var bitmap: Bitmap? = null
            imageData.uri?.let { uri ->
                try {
                    val inputStream: InputStream? = bindContext.getContentResolver().openInputStream(uri)
                    // decodeStream returns null for data it cannot decode. The image is then not
                    // shown. Only IOException is caught around the read.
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
                    // Any exception from this load is caught and ignored, so a failed image leaves
                    // the view as it was.
                    m.h.a.b.e(bindContext).i().I(it)
                        .a(h_2.A(k_2.b))
                        .H(viewHolder.imageView)

                } catch (ex: Exception) {
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
}
