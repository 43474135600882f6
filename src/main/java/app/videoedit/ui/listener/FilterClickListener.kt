/*
 * Makes the tapped position the filter adapter's selection and redraws every row so the old
 * highlight clears.
 */
package app.videoedit.ui.listener

import android.view.View
import com.dalnomex.tools.videoedit.adapter.FilterAdapter

class FilterClickListener(private val adapter: FilterAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
    }
}
