/*
 * Each call builds a new platform GestureDetector whose tap callbacks go to a
 * TemplateGestureListener bound to the given template view.
 */
package app.photoedit.template

import android.content.Context
import android.view.GestureDetector
import com.dalnomex.tools.youmeng.photoedit.TemplateView

class GestureDetectorFactory(
    private val context: Context,
    private val templateView: TemplateView
) : () -> GestureDetector {
  override fun invoke(): GestureDetector {
    return GestureDetector(context, TemplateGestureListener(templateView, context))
  }
}
