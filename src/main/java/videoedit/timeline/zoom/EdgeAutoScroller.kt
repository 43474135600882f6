package videoedit.timeline.zoom

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import com.dalnomex.tools.videoedit.weight.videoclip.SelectAreaView
import app.common.util.AppUtils

/**
 * A helper class that provides functionality for monitoring dragging and triggering auto-scrolling when hovering near the edge of the screen.
 */
class EdgeAutoScroller(
    context: Context
) {

    var listener: SelectAreaView.SelectAreaListener? = null

    var timeLine: TimeLineValue? = null
        private set

    /**
     * True while any one of the three drag states is set.
     */
    val isScrolling: Boolean
        get() = isDraggingStart || isDraggingEnd || isMovingPlayhead

    /**
     * Whether the start of the selection is being dragged
     */
    var isDraggingStart = false

    /**
     * Whether the end of the selection is being dragged
     */
    var isDraggingEnd = false

    /**
     * Whether the playhead is being moved
     */
    var isMovingPlayhead = false
    var scrollAnimator: ValueAnimator? = null

    /**
     * How near, in time, a dragged edge snaps to a mark.
     */
    var snapDistance: Long = 0L

    private val maxSpeed = 9f
    private val minSpeed = 1f
    private var speedScale = 1f
    private val stepFactor = 0.1f
    /**
     * The edge zone is one eighth of the screen width, e.g. 135 px on a 1080 px screen.
     */
    private val edgeWidth = AppUtils.getScreenWidth(AppUtils.getAppContext()) / 8f

    // Message id for long-press detection
    private val LONG_PRESS_MESSAGE = 1
    private val longPressTimeout = ViewConfiguration.getLongPressTimeout()

    private val screenWidth = AppUtils.getScreenWidth(AppUtils.getAppContext())

    /**
     * Four dp, converted to time by setTimeLine at that timeline's current zoom.
     */
    private val edgeStepPx = AppUtils.dp2px(AppUtils.getAppContext(), 4f)

    private val handler: Handler =Handler(
        TimelineMessageCallback(
            this,
            context
        )
    )

    /**
     * Removes callbacks such as detecting long press and stops any running drag on release or cancel.
     */
    fun handleTouchEvent(motionEvent: MotionEvent) {
        when (motionEvent.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // No longer detect long presses
                handler.removeMessages(LONG_PRESS_MESSAGE)
                // Cancel monitoring the movement of the finger
                if (isMovingPlayhead || isDraggingStart || isDraggingEnd) {
                    // Order matters: the listener is prepared before the scroll stops, then the
                    // playhead flag is cleared.
                    listener?.prepare()
                    scrollAnimator?.cancel()
                    setMoving(false)
                }
            }
        }
    }

    /**
     * Cancel long press detection
     */
    fun cancelLongPress() {
        handler.removeMessages(LONG_PRESS_MESSAGE)
    }

    fun setTimeLine(value: TimeLineValue?) {
        timeLine = value
        // This becomes zero when the timeline is cleared, and it is only recomputed here, not when
        // zoom changes.
        snapDistance = value?.pixelsToMs(edgeStepPx.toFloat()) ?: 0
    }

    /**
     * Sets whether the playhead is being moved
     *
     * @param moving Whether the playhead moves
     */
    fun setMoving(moving: Boolean) {
        // Passing false only clears the flag. True switches the listener into mode 3 and ends the
        // current drag.
        isMovingPlayhead = moving
        if (moving) {
            // Switch the listener into playhead mode
            listener?.setDragMode(3)
            listener?.onDragEnd()
        }
    }

    /**
     * Update the speed of auto-scrolling based on the current touch position or offset position
     *
     * @param value The playhead time value or dragged selection area
     * @param offsetX The logical horizontal position of the current operation
     */
    fun updateScrollSpeed(value: Long, offsetX: Float) {
        // Speed rises from 1 at the inner edge of a zone toward 10 at the screen border. With
        // edgeWidth 135, offsetX 67.5 gives 1 + 0.5 * 9 = 5.5.
        speedScale = if (offsetX < edgeWidth) {
            minSpeed + (edgeWidth - offsetX) / edgeWidth * maxSpeed
        } else if (offsetX > screenWidth - edgeWidth) {
            minSpeed + (offsetX - (screenWidth - edgeWidth)) / edgeWidth * maxSpeed
        } else minSpeed

        // Left-zone scrolling needs value <= 0 and right-zone scrolling needs value >= 0. With any
        // other sign inside a zone, a running animator is neither started nor canceled.
        if (value <= 0 && offsetX <= edgeWidth) {
            startScrolling(true)
        } else if (value >= 0 && offsetX >= screenWidth - edgeWidth) {
            startScrolling(false)
        } else if (offsetX > edgeWidth && offsetX < screenWidth - edgeWidth) {
            scrollAnimator?.cancel()
        }
    }

    fun startScrolling(reverse: Boolean) {
        val frames = 10000f
        val duration = 10000L
        // Only one animator runs at a time. A call while one is running keeps its direction even
        // if reverse differs.
        if (scrollAnimator != null) return

        // 10000 ticks over 10000 ms is about one tick per ms, and it repeats until canceled.
        scrollAnimator = ValueAnimator.ofInt(1, frames.toInt()).apply {
            this@apply.duration = duration
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                var lastProgress = 0

                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val timeLine = timeLine ?: return
                    val progress = animation.animatedValue as Int
                    // The delta is measured in ticks since the last frame. Resetting at the final
                    // tick lets the restarted cycle count up from zero; a frame that lands past the
                    // restart without hitting the final tick counts the ticks left in the old cycle.
                    val progressDelta = if (progress < lastProgress) progress + frames.toInt() - lastProgress else progress - lastProgress
                    lastProgress = if (progress == frames.toInt()) 0 else progress

                    // For example, a 16 ms frame gives about 16 ticks * 0.1 * speed 10 = 16 dp.
                    val delta = progressDelta * stepFactor * speedScale

                    val scrollStepPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        delta,
                        Resources.getSystem().displayMetrics
                    )
                    // Reverse negates the step so the scroll moves toward earlier times.
                    val scrollStepMs = timeLine.pixelsToMs(if (reverse) -scrollStepPx else scrollStepPx)

                    // Auto rolling
                    val dealt: Boolean? = when {
                        // Only the first set flag is handled, in the order playhead, start, end.
                        isMovingPlayhead -> listener?.onMove(scrollStepMs, false)
                        isDraggingStart -> listener?.onScroll(scrollStepMs, TimelineConstants.DEFAULT_ZERO.toLong(), false)
                        isDraggingEnd -> listener?.onScroll(TimelineConstants.DEFAULT_ZERO.toLong(), scrollStepMs, false)
                        else -> false
                    }
                    // A missing listener, or a false or null result, stops the scroll.
                    if (dealt != true) animation.cancel()
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationCancel(animator: Animator) {
                    // The field is cleared only if it still holds this animator, which lets the
                    // next startScrolling create a new one.
                    if (scrollAnimator == this@apply) scrollAnimator = null
                }
            })
        }
        scrollAnimator?.start()
    }
}
