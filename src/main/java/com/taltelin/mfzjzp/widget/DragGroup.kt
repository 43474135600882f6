/*
 * FrameLayout that drags its first child with one finger. It intercepts every event except a
 * secondary pointer down, so its own onTouchEvent receives the gesture. If a second finger lands
 * within 250 ms of the first, it switches to two-finger mode. In that mode, move events are passed
 * to the child instead of moving it. The fields carry gesture state from one event to the next,
 * and each down event resets that state.
 */
package com.taltelin.mfzjzp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class DragGroup(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var childView: View
    private var downX: Float = 0f
    private var downY: Float = 0f
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private var isMove = false
    private var isTwoTouch = false
    //按住的时间
    private var downTime: Long = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout needs at least one child; only the child at index 0 is ever moved.
        childView = getChildAt(0)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null)
        {
            return false
        }
        return when (ev.action and MotionEvent.ACTION_MASK) {
            // Returning false here lets the child see the second finger going down.
            MotionEvent.ACTION_POINTER_DOWN -> {
                false
            }
            else -> true
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = downX
                lastY = downY
                isMove = true
                downTime = System.currentTimeMillis()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // For example, a second finger 180 ms after the first enters two-finger mode,
                // while one at 300 ms leaves the single-finger drag in place.
                if (System.currentTimeMillis() - downTime < 250) {
                    isTwoTouch = true
                    // Clearing downTime makes the elapsed time huge, so a later pointer down in
                    // the same gesture cannot re-enter this branch.
                    downTime = 0
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val currX = event.x
                val currY = event.y

                // Deltas are taken from the previous event, not from the down point: lastX 100 and
                // currX 112 shift the child 12 px right.
                val differenceX = currX - lastX
                val differenceY = currY - lastY

                if (isMove) {
                    if (isTwoTouch) {
                        childView.dispatchTouchEvent(event)
                        downTime = 0
                        // Returning early skips the lastX/lastY update below, so they keep their
                        // values from before two-finger mode.
                        return false
                    } else {
                        childView.x += differenceX
                        childView.y += differenceY
                    }
                }
                lastX = event.x
                lastY = event.y
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Lifting the last finger, or a cancelled gesture, ends two-finger mode. isMove
                // stays true until the next down.
                isTwoTouch = false
                downTime = 0
            }
            else -> {
            }
        }
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true
    }
}
