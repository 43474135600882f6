/*
 * Creates a fresh ScaleGestureDetector on every call, using the layout's context and its scale
 * gesture listener.
 */
package videoedit.timeline.zoom

import android.view.ScaleGestureDetector
import com.dalnomex.tools.videoedit.weight.videoclip.ZoomFrameLayout

class ScaleDetectorFactory(private val layout: ZoomFrameLayout) : () -> ScaleGestureDetector {
    override fun invoke(): ScaleGestureDetector {
        return ScaleGestureDetector(layout.context, layout.scaleGestureListener)
    }
}
