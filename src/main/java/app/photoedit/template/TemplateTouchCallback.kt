/*
 * Turns drag deltas from the scale gesture controller into moves and resizes of the template
 * view's selected layer. A drag is ignored while scaling, while touch is disabled, in mask mode,
 * or when no layer is selected. TRANSLATE moves the layer. ROTATE moves an arrow's end point or
 * grows a non-text layer's right and bottom edges. The layer's view is invalidated after each
 * change, and the scale and fling callbacks have empty bodies.
 */
package app.photoedit.template

import app.photoedit.template.layer.LayerType
import app.photoedit.template.touch.TouchCallback
import com.dalnomex.tools.youmeng.photoedit.TemplateView

class TemplateTouchCallback(private val templateView: TemplateView) : TouchCallback {
  override fun onDrag(dx: Float, dy: Float) {
    var distX = dx
    var distY = dy

    if (TemplateView.peekScaleDetector(templateView).gestureState.isScaling) {
      return
    }

    if (!templateView.touchEnabled) {
      return
    }

    if (!templateView.inMask && templateView.mCurrentLayer != null) {
      if (templateView.touchMode == TemplateView.TouchMode.TRANSLATE) {

        val currentLayer = templateView.mCurrentLayer!!
        when {
          currentLayer.type == LayerType.ARROW -> {
            // Min and max are used because start and end may lie in either order. A blocked axis
            // is dropped whole rather than clipped: with margin 20, a leftmost x of 25 and dx -10,
            // the result 15 is below 20, so dx becomes 0 and the arrow does not move horizontally.
            if (Math.min(currentLayer.startX, currentLayer.endX) + distX < currentLayer.margin) {
              distX = 0.0f
            }
            if (Math.max(currentLayer.startX, currentLayer.endX) + distX >
                currentLayer.view.width - currentLayer.margin) {
              distX = 0.0f
            }
            if (Math.min(currentLayer.startY, currentLayer.endY) + distY < currentLayer.margin) {
              distY = 0.0f
            }
            if (Math.max(currentLayer.startY, currentLayer.endY) + distY >
                currentLayer.view.height - currentLayer.margin) {
              distY = 0.0f
            }
            currentLayer.startX += distX
            currentLayer.startY += distY
            currentLayer.endX += distX
            currentLayer.endY += distY
            currentLayer.updateBounds()
          }
          currentLayer.type == LayerType.TEXT -> {
            // Text layers move through their matrix and are not kept inside the margins.
            currentLayer.matrix.postTranslate(distX, distY)
          }
          else -> {
            // The same all-or-nothing rule applies per axis, keeping bounds at least margin away
            // from every edge of the view.
            if (currentLayer.bounds.left + distX < currentLayer.margin) {
              distX = 0.0f
            }
            if (currentLayer.bounds.right + distX >
                currentLayer.view.width - currentLayer.margin) {
              distX = 0.0f
            }
            if (currentLayer.bounds.top + distY < currentLayer.margin) {
              distY = 0.0f
            }
            if (currentLayer.bounds.bottom + distY >
                currentLayer.view.height - currentLayer.margin) {
              distY = 0.0f
            }
            currentLayer.bounds.offset(distX, distY)
          }
        }
        currentLayer.view.invalidate()
      } else if (templateView.touchMode == TemplateView.TouchMode.ROTATE) {
        val currentLayer = templateView.mCurrentLayer!!
        when {
          currentLayer.type == LayerType.ARROW -> {
            currentLayer.endX += distX
            currentLayer.endY += distY
            currentLayer.updateBounds()
          }
          currentLayer.type != LayerType.TEXT -> {
            // Only right and bottom change, so the top-left corner stays anchored. A delta that
            // would bring width or height below minSize is dropped for that axis. Text layers are
            // left unchanged in this mode.
            if (currentLayer.bounds.width() + distX < currentLayer.minSize) {
              distX = 0.0f
            }
            if (currentLayer.bounds.height() + distY < currentLayer.minSize) {
              distY = 0.0f
            }
            currentLayer.bounds.apply {
              set(left, top, (right + distX), (bottom + distY))
            }
          }
        }
        currentLayer.view.invalidate()
      }
    }
  }

  override fun onScale(
      scaleX: Float,
      scaleY: Float,
      pivotX: Float,
      pivotY: Float,
      totalScale: Float
  ) {}

  override fun onFling(startX: Float, startY: Float, velocityX: Float, velocityY: Float) {}
}
