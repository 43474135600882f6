package app.common.ui.view.touch.util

import android.view.View

object TouchHelper {

    /** Keeps the view's parents from taking over the gesture in progress. */
    @JvmStatic
    fun requestDisallowInterceptTouchEvent(view: View) {
        view.parent?.requestDisallowInterceptTouchEvent(true)
    }
}
