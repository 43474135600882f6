/*
 * Applies pinch zoom by multiplying the timeline scale by each step's factor.
 */
package videoedit.timeline.zoom

import android.view.ScaleGestureDetector
import com.dalnomex.tools.videoedit.weight.videoclip.ZoomFrameLayout

class ZoomScaleListener(private val layout: ZoomFrameLayout) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val newScale = layout.timeLineValue.scale * detector.scaleFactor
        layout.scrollAnimation.cancel()
        // The setter clamps to the scale limits and recomputes pixels per second.
        layout.timeLineValue.scale = newScale
        layout.onScaleChanged()
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        layout.scaleListener?.onScaleBegin(detector)
        return super.onScaleBegin(detector)
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        super.onScaleEnd(detector)
        // Recorded so the gesture listener drops scrolls and flings whose touch began before this
        // pinch ended.
        layout.lastScaleEventTime = detector.eventTime
    }
}
