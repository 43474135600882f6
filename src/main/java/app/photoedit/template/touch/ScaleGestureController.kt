/*
 * handleTouchEvent works out drag deltas and fling velocity itself, while pinches come from the
 * detector, which the caller feeds as well. Both report to the same TouchCallback, and
 * gestureState tells whether a pinch is under way.
 */
package app.photoedit.template.touch

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.VelocityTracker

/**
 * Turns touch events into drags (moves between events), pinches (through detector) and flings
 * (the speed at the last finger's lift) for its callback.
 */
class ScaleGestureController(context: Context, private val callback: TouchCallback) {

    /**
     * isScaling is true between a pinch's begin and end; handleTouchEvent never reads it, so drags
     * still go out during a pinch.
     */
    class GestureState {
        var isScaling = false
    }

    val gestureState = GestureState()

    /**
     * Product of every pinch step since construction and never reset here; steps of 1.2 then 0.5
     * give 0.6.
     */
    private var totalScale = 1f
    private var lastX = 0f
    private var lastY = 0f
    private var velocityTracker: VelocityTracker? = null

    /**
     * handleTouchEvent does not pass events to this detector; the caller must hand each event to
     * detector.onTouchEvent too.
     */
    val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            gestureState.isScaling = true
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            totalScale *= detector.scaleFactor
            // The same factor goes out for x and y, so scaling is uniform.
            callback.onScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY, totalScale)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            gestureState.isScaling = false
        }
    })

    fun handleTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new tracker for each gesture, recycled on UP or CANCEL.
                velocityTracker = VelocityTracker.obtain()
                velocityTracker?.addMovement(event)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                // Uses pointer index 0, measured from the previous event.
                callback.onDrag(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
            }
            // Re-anchors when a finger joins or leaves, so the next move measures from this
            // event's index-0 position.
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.let {
                    it.addMovement(event)
                    // 1000 gives velocities in pixels per second; CANCEL recycles the tracker
                    // without a fling.
                    it.computeCurrentVelocity(1000)
                    if (event.actionMasked == MotionEvent.ACTION_UP) {
                        callback.onFling(event.x, event.y, it.xVelocity, it.yVelocity)
                    }
                    it.recycle()
                }
                velocityTracker = null
            }
        }
    }
}
