/*
 * Forwards a click to the fragment's optional onItemClick with this listener's fixed position; if
 * onItemClick is null, nothing happens.
 */
package app.ui.listeners

import android.view.View
import com.dalnomex.tools.widgets.LeadViewFragment

class LeadViewClickListener(private val fragment: LeadViewFragment, private val position: Int) :
    View.OnClickListener {

  override fun onClick(view: View?) {
    fragment.onItemClick?.invoke(position)
  }
}
