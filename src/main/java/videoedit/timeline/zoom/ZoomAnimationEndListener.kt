/*
 * When a dynamic animation ends, finished or canceled, reports the layout's current timeline
 * offset to its time change listener, if one is set.
 */
package videoedit.timeline.zoom

import androidx.dynamicanimation.animation.DynamicAnimation
import com.dalnomex.tools.videoedit.weight.videoclip.ZoomFrameLayout

class ZoomAnimationEndListener(
    private val layout: ZoomFrameLayout
) : DynamicAnimation.OnAnimationEndListener {

    override fun onAnimationEnd(
        animation: DynamicAnimation<*>?,
        canceled: Boolean,
        value: Float,
        velocity: Float
    ) {
        layout.timeChangeListener?.onTimeScrolled(layout.timeLineValue.offset)
    }
}
