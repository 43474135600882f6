/*
 * Receives ScaleGestureController's output: drag deltas in pixels, per-step and cumulative pinch
 * factors, and fling velocities in pixels per second.
 */
package app.photoedit.template.touch

/** What ScaleGestureController makes of a gesture: drags, pinches and flings. */
interface TouchCallback {
    fun onDrag(dx: Float, dy: Float)

    fun onScale(scaleX: Float, scaleY: Float, pivotX: Float, pivotY: Float, totalScale: Float)

    fun onFling(startX: Float, startY: Float, velocityX: Float, velocityY: Float)
}
