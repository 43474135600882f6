/*
 * Holds an optional child-count listener and the default size that new boxes take, converted from
 * dp once at construction.
 */
package com.dalnomex.tools.videoedit.weight

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.common.util.AppUtils

/**
 * The video frame that holds the watermark boxes over the player; it tells its listener how many
 * children it is about to have, and gives new boxes their size.
 */
class MyTouchFramelayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface OnChildCountListener {
        fun onChildCountChanged(count: Int)
    }

    var childCountListener: OnChildCountListener? = null
    val childWidth = AppUtils.dp2px(context, 100f)
    val childHeight = AppUtils.dp2px(context, 60f)

    /**
     * Has the same effect as assigning childCountListener; passing null clears it.
     */
    fun setChildCountLister(listener: OnChildCountListener?) {
        childCountListener = listener
    }
}
