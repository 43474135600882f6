/*
 * Feeds each event it is asked to intercept to a GestureDetector and returns whether onFrameTap or
 * onFrameLongPress claimed the gesture. Returning true takes that event from the RecyclerView.
 */
package com.dalnomex.tools.videoedit.weight.videoclip

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Turns taps and long presses on a frame strip into onFrameTap / onFrameLongPress; a handled one
 * keeps the event from the list.
 */
abstract class OnFrameClickListener(rv: RecyclerView) : RecyclerView.SimpleOnItemTouchListener() {
    private var handled = false
    private val detector = GestureDetector(rv.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            handled = onFrameTap(e)
            return handled
        }

        override fun onLongPress(e: MotionEvent) {
            handled = onFrameLongPress(e)
        }
    })

    abstract fun onFrameTap(e: MotionEvent): Boolean

    abstract fun onFrameLongPress(e: MotionEvent): Boolean

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // handled is cleared before each event, so a result left over from an earlier event is
        // never returned again.
        handled = false
        detector.onTouchEvent(e)
        return handled
    }
}
