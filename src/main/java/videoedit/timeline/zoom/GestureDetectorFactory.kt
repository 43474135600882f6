/*
 * Builds a new GestureDetector on each call, wired to the layout's context and its gesture
 * listener.
 */
package videoedit.timeline.zoom

import android.view.GestureDetector
import com.dalnomex.tools.videoedit.weight.videoclip.ZoomFrameLayout

class GestureDetectorFactory(
    private val layout: ZoomFrameLayout
) : () -> GestureDetector {

    override fun invoke(): GestureDetector {
        return GestureDetector(layout.context, layout.gestureListener)
    }
}
