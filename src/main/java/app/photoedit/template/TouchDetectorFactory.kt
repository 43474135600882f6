/*
 * Each call creates a fresh ScaleGestureController that sends its drag, scale and fling callbacks
 * to a TemplateTouchCallback for the given template view.
 */
package app.photoedit.template

import android.content.Context
import app.photoedit.template.touch.ScaleGestureController
import com.dalnomex.tools.youmeng.photoedit.TemplateView

class TouchDetectorFactory(
    private val context: Context,
    private val templateView: TemplateView
) : () -> ScaleGestureController {
  override fun invoke(): ScaleGestureController {
    return ScaleGestureController(context, TemplateTouchCallback(templateView))
  }
}
