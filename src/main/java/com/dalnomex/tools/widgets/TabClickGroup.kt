/*
 * Once inflation finishes, gives each child a TabClickListener that holds all children, the group
 * and that child's index. onSelected passes an index on to onTabSelected.
 */
package com.dalnomex.tools.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import app.ui.listeners.TabClickListener

/** A row of tabs: the tapped child becomes the selected one and the group reports its index. */
class TabClickGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var onTabSelected: ((Int) -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs once, so only children inflated from XML get a listener; views added later get
        // none.
        children.forEachIndexed { index, child -> child.setOnClickListener(TabClickListener(children, this, index)) }
    }

    fun onSelected(index: Int) {
        // Nothing happens while onTabSelected is null.
        onTabSelected?.invoke(index)
    }
}
