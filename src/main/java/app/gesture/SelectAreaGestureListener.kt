/*
 * Turns touches on a SelectAreaView into moves of its start handle, end handle or playhead. onDown
 * hit-tests the handles, stores the result in view.eventHandle flags and the change listener's
 * drag mode, and consumes the gesture only on a hit. onScroll converts finger travel into
 * millisecond offsets and asks the eventHandle listener to apply them. Scrolls nothing could
 * apply, and flings, go to a ZoomFrameLayout parent only while isScrolling is false. All state
 * lives in view.eventHandle, so onDown must run before the scrolls that read it.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import com.dalnomex.tools.videoedit.weight.videoclip.SelectAreaView
import com.dalnomex.tools.videoedit.weight.videoclip.ZoomFrameLayout
import kotlin.math.abs

class SelectAreaGestureListener(
    val view: SelectAreaView
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        view.eventHandle.isDraggingStart = SelectAreaView.isOnHandle(view, e, 1)
        // The start handle wins when both hit tests pass, so at most one drag flag is true after
        // onDown.
        view.eventHandle.isDraggingEnd = !view.eventHandle.isDraggingStart && SelectAreaView.isOnHandle(view, e, 2)
        view.eventHandle.cancelLongPress()
        val handleDragging = view.eventHandle.isDraggingStart || view.eventHandle.isDraggingEnd
        // When no handle was hit the drag mode keeps its earlier value; onScroll later reads it
        // back through getDragMode.
        view.onChangeListener?.let { onChangeListener ->
            if (view.eventHandle.isDraggingStart) {
                onChangeListener.setDragMode(1)
            } else if (view.eventHandle.isDraggingEnd) {
                onChangeListener.setDragMode(2)
            }
        }
        if (handleDragging) {
            view.eventHandle.listener?.onDragStart()
        }
        // Returning false when no handle was hit leaves the gesture unconsumed.
        return handleDragging
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        view.eventHandle.cancelLongPress()
        // Flings go to a ZoomFrameLayout parent only while isScrolling is false.
        if (!view.eventHandle.isScrolling) {
            (view.parent as? ZoomFrameLayout)?.let {
                it.gestureListener?.onFling(e1, e2, velocityX, velocityY)
            }
        }
        // The default SimpleOnGestureListener result is false, so flings are never reported as
        // consumed here.
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // unhandled true means this scroll is handed to the parent instead.
        var unhandled = !view.eventHandle.isScrolling
        // Only while isScrolling is true is a move attempted; otherwise the whole scroll goes to
        // the parent path below.
        if (!unhandled) {
            view.onChangeListener?.let { changeListener ->
                val selected = changeListener.getDragMode()
                // distanceX is the previous x minus the current x, so x + distanceX is where the
                // finger was one step earlier; e.g. center 300, x 350, distanceX 10 compares 50
                // with 60 and takes the early return.
                if (!SelectAreaView.isOnHandle(view, e2, selected)) {
                    val x = e2.x
                    // Mode 1 measures against startX, mode 2 against endX, any other mode against
                    // the selection midpoint.
                    val selectedCenterX = when (selected) {
                        1 -> view.startX
                        2 -> view.endX
                        else -> (view.startX + view.endX) / 2
                    }
                    // the finger is off the handle and moving away from it: stop here
                    if (abs(x - selectedCenterX) < abs((x + distanceX) - selectedCenterX)) {
                        // This early exit stops any pending long press and scroll animation and
                        // reports the scroll handled without moving anything.
                        view.eventHandle.cancelLongPress()
                        view.eventHandle.scrollAnimator?.cancel()
                        return true
                    }
                }
            }

            // the gesture goes on to the parent when nothing could be moved
            unhandled = !with(view.eventHandle) {
                // Playhead moves come first and end the block; e.g. distanceX 30 at 100 pixels per
                // second gives -(30 * 1000 / 100) = -300 ms. A null timeLine yields false, so the
                // scroll counts as unhandled.
                if (isMovingPlayhead) {
                    val timeOffset =
                        -(distanceX * 1000 / (timeLine?.pixelsPerSecond ?: return@with false)).toLong()
                    val valid = listener?.onMove(timeOffset, true) ?: false
                    // On success the offset and finger x go to updateScrollSpeed; on refusal any
                    // running scrollAnimator is cancelled.
                    if (valid) {
                        updateScrollSpeed(timeOffset, e2.x)
                    } else {
                        scrollAnimator?.cancel()
                    }
                    return@with valid
                }

                // A refused or impossible start-handle move does not return; evaluation falls
                // through to the isDraggingEnd check.
                if (isDraggingStart) {
                    val valid = run {
                        val timeOffset =
                            -(distanceX * 1000 / (timeLine?.pixelsPerSecond ?: return@run false)).toLong()
                        // Only the start time shifts here; the end offset is 0.
                        val moved = listener?.onScroll(timeOffset, 0, true) ?: false
                        if (moved) {
                            updateScrollSpeed(timeOffset, e2.x)
                        } else {
                            scrollAnimator?.cancel()
                        }
                        moved
                    }
                    if (valid) return@with true
                }

                if (isDraggingEnd) {
                    val timeOffset =
                        -(distanceX * 1000 / (timeLine?.pixelsPerSecond ?: return@with false)).toLong()
                    // Only the end time shifts here; the start offset is 0.
                    val valid = listener?.onScroll(0, timeOffset, true) ?: false
                    if (valid) {
                        updateScrollSpeed(timeOffset, e2.x)
                    } else {
                        scrollAnimator?.cancel()
                    }
                    return@with valid
                }

                false
            }
        }
        // Reached when isScrolling was false or nothing moved; the forward below rechecks
        // isScrolling, so a refused move while it is still true reaches no one.
        if (unhandled) {
            view.eventHandle.cancelLongPress()
            // The parent gets the scroll only while isScrolling is false.
            if (!view.eventHandle.isScrolling) {
                (view.parent as? ZoomFrameLayout)?.let {
                    it.gestureListener?.onScroll(e1, e2, distanceX, distanceY)
                }
            }
        }
        // Every scroll is reported consumed, including those forwarded to the parent.
        return true
    }
}
