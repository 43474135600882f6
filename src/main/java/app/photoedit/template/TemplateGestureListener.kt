/*
 * Turns single taps on the template view into layer selection, deletion or text editing. If no
 * layer is selected, or the selected one is CUSTOM, a tap selects the first layer that passes
 * hitTest. If another layer is selected, a tap on its small delete box removes it and clears the
 * selection. A tap that containsTouch rejects either opens the text editor or deselects. Every
 * path of onSingleTapUp returns false, and the other handlers defer to the base class.
 */
package app.photoedit.template

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import com.dalnomex.tools.youmeng.photoedit.EditTextActivity
import com.dalnomex.tools.youmeng.photoedit.TemplateView
import app.common.util.AppUtils
import app.photoedit.template.layer.LayerType

class TemplateGestureListener(
    private val templateView: TemplateView,
    private val context: Context
) : GestureDetector.SimpleOnGestureListener() {

  override fun onSingleTapUp(e: MotionEvent): Boolean {
    if (!templateView.touchEnabled) {
      return false
    }
    val rect = Rect()
    templateView.getGlobalVisibleRect(rect)
    return when {
      templateView.inMask -> false
      templateView.mCurrentLayer == null || templateView.mCurrentLayer!!.type == LayerType.CUSTOM -> {
        // Layers are tested in list order. Because forEach is inline, the return leaves
        // onSingleTapUp at the first hit, so at most one layer is selected per tap.
        templateView.mLayerListData.forEach {
          if (it.hitTest(e.x, e.y)) {
            AppUtils.clearSelection(templateView)
            TemplateView.selectLayer(templateView, it)
            return false
          }
        }
        return false
      }
      else -> {
        val x = e.x
        val y = e.y
        val currentLayer = templateView.mCurrentLayer!!
        when {
          currentLayer.type == LayerType.ARROW -> {
            // The delete box is a square of side strokeWidth centred on the arrow's start point.
            // For strokeWidth 40 and a start of (100, 200), it spans (80, 180) to (120, 220).
            val halfWidth = currentLayer.strokeWidth / 2
            val leftX = currentLayer.startX - halfWidth
            val leftY = currentLayer.startY - halfWidth
            val rightX = currentLayer.startX + halfWidth
            val rightY = currentLayer.startY + halfWidth
            currentLayer.hitRect.set(leftX, leftY, rightX, rightY)
            if (currentLayer.hitRect.contains(x, y)) {
              AppUtils.clearSelection(templateView)
              templateView.mLayerListData.remove(templateView.mCurrentLayer)
              TemplateView.selectLayer(templateView, null)
              return false
            }
          }
          currentLayer.type == LayerType.TEXT -> {
            // Text layers decide whether their delete control was tapped with their own hit test,
            // which depends on the layer's current mode.
            if (currentLayer.hitTestText(currentLayer.mode, x.toInt(), y.toInt())) {
              AppUtils.clearSelection(templateView)
              templateView.mLayerListData.remove(templateView.mCurrentLayer)
              TemplateView.selectLayer(templateView, null)
              return false
            }
          }
          else -> {
            // For other layers, the delete box is the same strokeWidth-sized square, centred on
            // the top-left corner of bounds.
            val halfWidth = currentLayer.strokeWidth / 2
            val leftX = currentLayer.bounds.left - halfWidth
            val leftY = currentLayer.bounds.top - halfWidth
            val rightX = currentLayer.bounds.left + halfWidth
            val rightY = currentLayer.bounds.top + halfWidth
            currentLayer.hitRect.set(leftX, leftY, rightX, rightY)
            if (currentLayer.hitRect.contains(x, y)) {
              AppUtils.clearSelection(templateView)
              templateView.mLayerListData.remove(templateView.mCurrentLayer)
              TemplateView.selectLayer(templateView, null)
              return false
            }
          }
        }
        // No delete box was hit, so currentLayer is still the selected layer.
        if (!currentLayer.containsTouch(e.x, e.y)) {
          // A tap that containsTouch rejects but hitTest accepts on a text layer opens
          // EditTextActivity. The layer's text, paint alpha and paint color go along as extras.
          // The editor sends its result back as a TextLayerParams event on EventBus, not through
          // this intent.
          if (templateView.mCurrentLayer!!.type == LayerType.TEXT) {
            val currentLayer = templateView.mCurrentLayer!!
            if (currentLayer.hitTest(e.x, e.y)) {
              context.startActivity(
                  Intent(context, EditTextActivity::class.java).apply {
                    putExtra(
                        "content", templateView.mCurrentLayer!!.text
                    )
                    putExtra(
                        "alpha", templateView.mCurrentLayer!!.paint.alpha
                    )
                    putExtra(
                        "textColor", templateView.mCurrentLayer!!.paint.color
                    )
                  })
              return false
            }
          }
          // Any other tap outside the selected layer clears the selection.
          TemplateView.selectLayer(templateView, null)
        }
        return false
      }
    }
  }

  override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
    return super.onSingleTapConfirmed(e)
  }

  override fun onDown(e: MotionEvent): Boolean {
    return super.onDown(e)
  }

  override fun onDoubleTap(e: MotionEvent): Boolean {
    return when {
      !templateView.touchEnabled -> super.onDoubleTap(e)
      templateView.inMask -> super.onDoubleTap(e)
      else -> super.onDoubleTap(e)
    }
  }
}
