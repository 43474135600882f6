/*
 * Builds a GestureDetector that feeds the SelectAreaView's touches to its gestureListener, with
 * long-press detection off so holds never reach onLongPress.
 */
package app.gesture

import android.content.Context
import android.view.GestureDetector
import com.dalnomex.tools.videoedit.weight.videoclip.SelectAreaView

class GestureDetectorFactory(
    val context: Context,
    val view: SelectAreaView
) : Function0<GestureDetector> {
    override fun invoke(): GestureDetector {
        return GestureDetector(context, view.gestureListener).apply {
            setIsLongpressEnabled(false)
        }
    }

}
