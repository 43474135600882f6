/*
 * On a click, marks only the clicked view among the given children as selected, then tells the tab
 * group the fixed index this listener was built with.
 */
package app.ui.listeners

import android.view.View
import com.dalnomex.tools.widgets.TabClickGroup

class TabClickListener(
    private val allChild: Sequence<View>,
    private val tabGroup: TabClickGroup,
    private val index: Int
) : View.OnClickListener {

  override fun onClick(view: View?) {
    val iterator = allChild.iterator()
    while (iterator.hasNext()) {
      val child = iterator.next()
      child.isSelected = view == child
    }
    tabGroup.onSelected(index)
  }
}
