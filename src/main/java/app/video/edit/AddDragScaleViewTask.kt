/*
 * Adds one DragScaleView to the activity's touchFrame, sized to the frame's childWidth and
 * childHeight and offset 40dp from its top-left corner. The frame's child-count listener is told
 * before the view is attached.
 */
package app.video.edit

import android.widget.FrameLayout
import app.gesture.DragScaleClickListener
import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.VideoClearActivity
import com.dalnomex.tools.videoedit.weight.DragScaleView

class AddDragScaleViewTask(private val activity: VideoClearActivity) :Runnable{
    override fun run() {
        val touchFrame = activity.viewDataBinding.touchFrame
        val dragView = DragScaleView(touchFrame.context)
        // These read the frame's current measured size, so they are only nonzero if this runs
        // after touchFrame has been laid out.
        dragView.parentWidth = touchFrame.width
        dragView.parentHeight = touchFrame.height
        val params = FrameLayout.LayoutParams(touchFrame.childWidth, touchFrame.childHeight)
        // Both margins convert 40dp to pixels using the app context, not the frame's own context.
        params.leftMargin = AppUtils.dp2px(AppUtils.getAppContext(), 40f)
        params.topMargin = AppUtils.dp2px(AppUtils.getAppContext(), 40f)
        dragView.setOnClickListener(DragScaleClickListener)
        // 通知子 View 数量变化，数量已包含即将加入的 dragView
        touchFrame.childCountListener?.onChildCountChanged(touchFrame.childCount + 1)
        touchFrame.addView(dragView, params)
    }
}
