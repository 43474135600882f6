/*
 * Turns touches on the zoom layout into timeline changes: double tap animates the scale between
 * preset levels, scroll shifts the offset at once, and fling starts the layout's fling animation.
 * Scroll and fling are ignored during a pinch or when their touch began before the last pinch
 * ended.
 */
package videoedit.timeline.zoom

import android.animation.ValueAnimator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import com.dalnomex.tools.videoedit.weight.videoclip.ZoomFrameLayout

class ZoomGestureListener(private val layout: ZoomFrameLayout) :
    GestureDetector.SimpleOnGestureListener() {

    /**
     * True during a pinch, or when either event has several pointers or a touch that began before
     * the last pinch ended.
     */
    private fun shouldIgnoreGesture(e1: MotionEvent?, e2: MotionEvent?): Boolean {
        if (layout.scaleGestureDetector.isInProgress) return true
        if (e1 != null && (layout.lastScaleEventTime > e1.downTime || e1.pointerCount > 1)) return true
        if (e2 != null && (layout.lastScaleEventTime > e2.downTime || e2.pointerCount > 1)) return true
        return false
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (!layout.scaleEnable || e.pointerCount > 1) return false

        // Cycles zoom: max goes to min, exactly 1 goes to max, any other scale returns to 1.
        val newScale = when (layout.timeLineValue.scale) {
            layout.timeLineValue.maxScale -> layout.timeLineValue.minScale
            1f -> layout.timeLineValue.maxScale
            else -> 1f
        }

        val animator = ValueAnimator.ofFloat(layout.timeLineValue.scale, newScale).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 500
            addUpdateListener(layout)
        }
        animator.start()
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (shouldIgnoreGesture(e1, e2)) return true

        layout.flingAnimation.apply {
            cancel()

            // Maximum offset in pixels, e.g. 30000 ms at 100 px per second gives 3000 px.
            val maxOffsetPx = layout.timeLineValue.pixelsPerSecond * layout.timeLineValue.maxOffset / 1000

            if (maxOffsetPx > 0 && layout.offsetHolder.value in 0.0f..maxOffsetPx) {
                // Negated because a leftward swipe, with negative velocity, moves the offset
                // forward.
                setStartVelocity(-velocityX)
                setMinValue(0f)
                setMaxValue(maxOffsetPx)
                start()

                layout.timeChangeListener?.onFlingStarted()
            }
        }

        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (shouldIgnoreGesture(e1, e2)) return true

        // E.g. 50 px at 100 px per second gives 500 ms; moves under one ms truncate to zero and
        // are skipped.
        val deltaOffset = (distanceX * 1000f / layout.timeLineValue.pixelsPerSecond).toLong()
        if (deltaOffset != 0L) {
            with(layout) {
                scrollAnimation.cancel()
                timeLineValue.offset += deltaOffset
                offsetHolder.value = layout.timeLineValue.offset * timeLineValue.pixelsPerSecond / 1000f
                onOffsetChanged(timeLineValue.offset)
            }
        }

        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        layout.performClick()
        return super.onSingleTapUp(e)
    }
}
