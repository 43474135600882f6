/*
 * Lets the user pick a rectangle of a bitmap by dragging its edges, and returns that region as a
 * new bitmap. onMeasure shrinks the view to the bitmap's aspect ratio, and onDraw rebuilds the
 * fitting matrix on every pass. The first draw after a size change also creates cropRect in view
 * coordinates; until then, getCroppedBitmap returns null and the two setters do nothing. Touch
 * events pick one edge on ACTION_DOWN and move it on ACTION_MOVE, and a CropListener hears about
 * every change. getCroppedBitmap maps the rect back through the inverse of the latest matrix to
 * bitmap pixels.
 */
package com.taltelin.smcqdybfq.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * Draws a dimmed mask outside cropRect with a border and midpoint guide bars. Dragging one edge at
 * a time resizes the rect within the view, no smaller than 400x400 px and no larger than its size
 * when it was set.
 */
class CustomImageCropView2(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * onCropChange fires on every ACTION_DOWN and ACTION_MOVE, even when no edge was hit.
     * onCropEnd fires on ACTION_UP or ACTION_CANCEL.
     */
    interface CropListener {
        fun onCropEnd()
        fun onCropChange()
    }

    /**
     * These are compared against activeEdge, where -1 means that no edge is being dragged.
     */
    val EDGE_LEFT = 0
    val EDGE_TOP = 1
    val EDGE_RIGHT = 2
    val EDGE_BOTTOM = 3

    /**
     * A touch picks an edge when it is within 40 px of that edge's line on one axis only, so a
     * touch anywhere along the full height of the view near the left line selects the left edge.
     */
    private val touchSize = 40f  // 可以拖动/缩放的边缘大小
    private var activeEdge = -1 // 0=left, 1=top, 2=right, 3=bottom, -1 = none
    /**
     * Set on ACTION_DOWN and reset after each ACTION_MOVE, so dx and dy are per-event deltas, not
     * totals.
     */
    private var lastTouchPoint: PointF? = null

    /**
     * These minimums are in view pixels, not bitmap pixels, and only edge drags enforce them.
     */
    private val minCropWidth = 400f
    private val minCropHeight = 400f  // 最小可裁剪尺寸 (像素)

    private var cropRect: RectF? = null
    private var bitmap: Bitmap? = null
    /**
     * Holds the bitmap-to-view mapping from the last onDraw; getCroppedBitmap reads it, so it is
     * valid only after a draw.
     */
    private val matrix = Matrix()

    private val borderPaint = Paint()
    private val cornerPaint = Paint()
    private val maskPaint = Paint()
    private val guidePaint = Paint()
    private var guideLength = 0f
    /**
     * Set together with cropRect on its creation; drags never let the rect exceed this size.
     */
    private var cropWidth = 0f
    private var cropHeight = 0f
    private var cropListener: CropListener? = null

    init {
        borderPaint.color = Color.parseColor("#96000000")
        val displayMetrics = resources?.displayMetrics
        borderPaint.strokeWidth = 1F
        borderPaint.style = Paint.Style.STROKE

        cornerPaint.color = Color.parseColor("#F5F5F5")
        // Converts 3 dp to pixels for the stroke width (6 px at density 2); guidePaint reuses the
        // same width.
        val cornerWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f,
            displayMetrics
        )
        cornerPaint.strokeWidth = cornerWidth
        cornerPaint.style = Paint.Style.STROKE
        cornerPaint.strokeCap = Paint.Cap.ROUND

        guideLength = 150f
        guidePaint.color = Color.parseColor("#F5F5F5")
        guidePaint.strokeWidth = cornerWidth
        guidePaint.style = Paint.Style.STROKE
        guidePaint.strokeCap = Paint.Cap.ROUND

        maskPaint.color = Color.parseColor("#80000000")
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
    }

    /**
     * Floor on left and top and ceil on right and bottom keep partly covered pixels, then clamping
     * keeps the rect inside the bitmap. At scale 2.25 and no offset, a view rect from 100 to 500
     * maps to 44.4..222.2, which becomes 44..223, a width of 179.
     */
    fun getCroppedBitmap(): Bitmap? {
        if (bitmap == null || cropRect == null) return null

        val invertMatrix = Matrix()
        matrix.invert(invertMatrix)

        val mappedRect = RectF()
        invertMatrix.mapRect(mappedRect, cropRect!!)

        val left = max(0, floor(mappedRect.left.toDouble()).toInt())
        val top = max(0, floor(mappedRect.top.toDouble()).toInt())
        val right = min(bitmap!!.width, ceil(mappedRect.right).toInt())
        val bottom = min(bitmap!!.height, ceil(mappedRect.bottom.toDouble()).toInt())

        val width = right - left
        val height = bottom - top

        return Bitmap.createBitmap(bitmap!!, left, top, width, height)
    }

    /**
     * Returns the live rect that drags and setters change, not a copy.
     */
    fun getCropRect(): RectF? {
        return cropRect
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val viewWidth = getWidth().toFloat()
        val viewHeight = getHeight().toFloat()

        // The bitmap (the view itself before one is set) is fitted into the view and centred, so
        // the matrix maps bitmap pixels to view coordinates. A 320x240 bitmap in a 720x540 view
        // gives scale 2.25.
        val sourceWidth = bitmap?.width ?: getWidth()
        val sourceHeight = bitmap?.height ?: getHeight()
        val scale = (viewWidth / sourceWidth).coerceAtMost(
            viewHeight / sourceHeight
        )

        val scaledWidth = sourceWidth * scale
        val scaledHeight = sourceHeight * scale

        matrix.reset()
        matrix.postScale(scale, scale)
        matrix.postTranslate(
            (viewWidth - scaledWidth) / 2,
            (viewHeight - scaledHeight) / 2
        )

        // 默认裁剪区域覆盖整个缩放后的区域
        if (cropRect == null) {
            // The first draw after the view takes a size sets the rect, to the full view;
            // onSizeChanged clears it, e.g. when a new bitmap resizes the view.
            cropRect = RectF(
                (viewWidth - scaledWidth) / 2,
                (viewHeight - scaledHeight) / 2,
                (viewWidth + scaledWidth) / 2,
                (viewHeight + scaledHeight) / 2
            )
            // This size is kept as the upper bound for every later edge drag.
            cropWidth = cropRect!!.width()
            cropHeight = cropRect!!.height()
        }

        // 设置圆角矩形的半径
        val radius = 0f

        // 保存当前画布状态
        canvas.save()

        // 创建圆角矩形区域（用于镂空）
        val path = android.graphics.Path()
        path.arcTo(
            RectF(
                cropRect!!.right - 2 * radius,
                cropRect!!.top,
                cropRect!!.right,
                cropRect!!.top + 2 * radius
            ),
            270f,
            90f
        )
        path.arcTo(
            RectF(
                cropRect!!.right - 2 * radius,
                cropRect!!.bottom - 2 * radius,
                cropRect!!.right,
                cropRect!!.bottom
            ),
            0f, 90f
        )
        path.arcTo(
            RectF(
                cropRect!!.left,
                cropRect!!.bottom - 2 * radius,
                cropRect!!.left + 2 * radius,
                cropRect!!.bottom
            ),
            90f, 90f
        )
        path.arcTo(
            RectF(
                cropRect!!.left,
                cropRect!!.top,
                cropRect!!.left + 2 * radius,
                cropRect!!.top + 2 * radius
            ),
            180f, 90f
        )
        path.close()

        // 设置裁剪路径为镂空区域
        canvas.clipPath(path, Region.Op.DIFFERENCE)

        // 绘制半透明遮罩
        canvas.drawRect(
            (viewWidth - scaledWidth) / 2,
            (viewHeight - scaledHeight) / 2,
            (viewWidth + scaledWidth) / 2,
            (viewHeight + scaledHeight) / 2,
            maskPaint
        )

        // 恢复画布状态
        canvas.restore()

        // 绘制裁剪框的边框
        canvas.drawPath(path, borderPaint)

        // 获取裁剪区域的坐标
        val left = cropRect!!.left
        val top = cropRect!!.top
        val right = cropRect!!.right
        val bottom = cropRect!!.bottom

        // 绘制四个角
        val cornerWidth = 0f
        val cornerHeight = 0f

        // 左上角
        val leftTopPath = Path()
        leftTopPath.moveTo(left, top + radius + cornerWidth)
        leftTopPath.lineTo(left, top + cornerHeight)
        leftTopPath.arcTo(
            RectF(
                left,
                top,
                left + cornerWidth,
                top + cornerWidth
            ),
            180f, 90f
        )
        leftTopPath.lineTo(left + radius + cornerHeight, top)
        canvas.drawPath(leftTopPath, cornerPaint)

        // 右上角
        val rightTopPath = Path()
        rightTopPath.moveTo(right - radius - cornerWidth, top)
        rightTopPath.lineTo(right - cornerHeight, top)
        rightTopPath.arcTo(
            RectF(
                right - cornerWidth,
                top,
                right,
                top + cornerWidth
            ),
            270f, 90f
        )
        rightTopPath.lineTo(right, top + cornerWidth + radius)
        canvas.drawPath(rightTopPath, cornerPaint)

        // 左下角
        val leftBottomPath = Path()
        leftBottomPath.moveTo(left + radius + cornerHeight, bottom)
        leftBottomPath.lineTo(left + cornerHeight, bottom)
        leftBottomPath.arcTo(
            RectF(
                left,
                bottom - cornerHeight,
                left + cornerHeight,
                bottom
            ),
            90f, 90f
        )
        leftBottomPath.lineTo(left, bottom - radius - cornerWidth)
        canvas.drawPath(leftBottomPath, cornerPaint)

        // 右下角
        val rightBottomPath = Path()
        rightBottomPath.moveTo(right, bottom - radius - cornerWidth)
        rightBottomPath.lineTo(right, bottom - cornerHeight)
        rightBottomPath.arcTo(
            RectF(
                right - cornerWidth,
                bottom - cornerHeight,
                right,
                bottom
            ),
            0f, 90f
        )
        rightBottomPath.lineTo(right - radius - cornerWidth, bottom)
        canvas.drawPath(rightBottomPath, cornerPaint)

        // 顶部中点
        val topCenterX = (left + right) / 2
        canvas.drawLine(
            topCenterX - guideLength / 2,
            top,
            topCenterX + guideLength / 2,
            top,
            guidePaint
        )

        // 底部中点
        val bottomCenterX = (left + right) / 2
        canvas.drawLine(
            bottomCenterX - guideLength / 2,
            bottom,
            bottomCenterX + guideLength / 2,
            bottom,
            guidePaint
        )

        // 左侧中点
        val leftCenterY = (top + bottom) / 2
        canvas.drawLine(
            left,
            leftCenterY - guideLength / 2,
            left,
            leftCenterY + guideLength / 2,
            guidePaint
        )
        // 右侧中点
        val rightCenterY = (top + bottom) / 2
        canvas.drawLine(
            right,
            rightCenterY - guideLength / 2,
            right,
            rightCenterY + guideLength / 2,
            guidePaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The rect and its size bounds belong to the old size; the next draw sets them anew.
        cropRect = null
    }

    /**
     * With a bitmap set, the view shrinks to the bitmap's aspect within the given sizes. For a
     * 320x240 bitmap and specs of 1080x1920, the scale is min(3.375, 8) = 3.375, giving 1080x810.
     * The draw offsets are then zero.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        bitmap ?: return

        val viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        val viewHeight = MeasureSpec.getSize(heightMeasureSpec)

        val imageWidth = bitmap!!.width.toFloat()
        val imageHeight = bitmap!!.height.toFloat()

        val scale = min((viewWidth / imageWidth), (viewHeight / imageHeight))

        setMeasuredDimension((imageWidth * scale).toInt(), (imageHeight * scale).toInt())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchX = event.getX()
        val touchY = event.getY()

        when (event.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                // The edges are tested in the order left, top, right, bottom, and the first match
                // wins. Near the top-left corner, for example, left is chosen.
                activeEdge = if (cropRect == null) {
                    -1
                } else if (abs(touchX - cropRect!!.left) < touchSize) {
                    EDGE_LEFT
                } else if (abs(touchY - cropRect!!.top) < touchSize) {
                    EDGE_TOP
                } else if (abs(touchX - cropRect!!.right) < touchSize) {
                    EDGE_RIGHT
                } else if (abs(touchY - cropRect!!.bottom) < touchSize) {
                    EDGE_BOTTOM
                } else {
                    -1
                }
                // The gesture is claimed even when no edge is hit, so the rest of its events still
                // reach this view.
                lastTouchPoint = PointF(touchX, touchY)
                cropListener?.onCropChange()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (activeEdge != -1) {
                    val dx = touchX - lastTouchPoint!!.x
                    val dy = touchY - lastTouchPoint!!.y

                    when (activeEdge) {
                        EDGE_LEFT -> {
                            val newLeft = cropRect!!.left + dx
                            // A step is taken only if it keeps at least 400 px, stays inside the
                            // view and does not exceed the original size; otherwise the whole step
                            // is dropped, not clamped. With left 520, right 900 and dx +50,
                            // newLeft is 570, which is not below 500, so left stays at 520.
                            if (newLeft < cropRect!!.right - minCropWidth && newLeft >= 0 && cropRect!!.right - newLeft <= cropWidth) {
                                cropRect!!.left = newLeft
                            }
                        }

                        EDGE_TOP -> {
                            val newTop = cropRect!!.top + dy
                            if (newTop < cropRect!!.bottom - minCropHeight && newTop >= 0 && cropRect!!.bottom - newTop <= cropHeight) {
                                cropRect!!.top = newTop
                            }
                        }

                        EDGE_RIGHT -> {
                            val newRight = cropRect!!.right + dx
                            // Right and bottom are bounded by the view's width and height, just as
                            // left and top are bounded by 0.
                            if (newRight > cropRect!!.left + minCropWidth && newRight <= getWidth() && newRight - cropRect!!.left <= cropWidth) {
                                cropRect!!.right = newRight
                            }
                        }

                        EDGE_BOTTOM -> {
                            val newBottom = cropRect!!.bottom + dy
                            if (newBottom > cropRect!!.top + minCropHeight && newBottom <= getHeight() && newBottom - cropRect!!.top <= cropHeight) {
                                cropRect!!.bottom = newBottom
                            }
                        }
                    }

                    // The point moves even after a rejected step, so rejected distance is lost
                    // rather than saved up.
                    lastTouchPoint!!.set(touchX, touchY)
                    invalidate()
                    // While an edge is being dragged, a scrolling parent cannot steal the gesture.
                    // ACTION_UP or ACTION_CANCEL hands it back.
                    getParent().requestDisallowInterceptTouchEvent(true)
                }
                cropListener?.onCropChange()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activeEdge = -1
                getParent().requestDisallowInterceptTouchEvent(false)
                cropListener?.onCropEnd()
                return true
            }
        }
        // Other actions, such as extra pointers, go to the default handling.
        return super.onTouchEvent(event)
    }

    /**
     * ratio is width divided by height and must be non-zero. The smaller side grows to reach the
     * ratio; the rect is then inset, shrunk to fit the view if needed and centred. cropWidth and
     * cropHeight stay as they were, so later drags remain bounded by the size from the first draw.
     */
    fun setCropAspectRatio(ratio: Float) {
        val rect = cropRect ?: return
        var newWidth = rect.width()
        var newHeight = rect.height()

        if (newWidth / newHeight > ratio) {
            newHeight = newWidth / ratio
        } else {
            newWidth = newHeight * ratio
        }

        val cx = getWidth() / 2f
        val cy = getHeight() / 2f

        // The rect is centred on the view, not on the old rect, and inset 20 px on the left and
        // right and by as much of the height as keeps the ratio. 800x800 becomes 760x760.
        rect.set(
            cx - newWidth / 2 + 20f,
            cy - newHeight / 2 + 20f / ratio,
            cx + newWidth / 2 - 20f,
            cy + newHeight / 2 - 20f / ratio
        )

        // If the inset rect falls below the minimum, the fallback spans the full view width with
        // height width/ratio, whether or not that height meets the minimum.
        if (rect.width() < minCropWidth || rect.height() < minCropHeight) {
            rect.set(
                cx - getWidth() / 2f,
                cy - getWidth() / ratio / 2,
                cx + getWidth() / 2f,
                cy + getWidth() / ratio / 2
            )
        }

        val viewWidth = getWidth().toFloat()
        val viewHeight = getHeight().toFloat()

        if (rect.width() <= viewWidth && rect.height() <= viewHeight) {
            invalidate()
            return
        }

        // 裁剪框超出视图时按比例缩小到视图内
        val scale = min((viewWidth / rect.width()), (viewHeight / rect.height()))
        rect.set(
            cx - rect.width() * scale / 2,
            cy - rect.height() * scale / 2,
            cx + rect.width() * scale / 2,
            cy + rect.height() * scale / 2
        )

        invalidate()
    }

    /**
     * Resets the rect to cover the whole view, whatever ratio is passed.
     */
    fun setCropAll(ratio: Float) {
        if (cropRect == null) {
            return
        }

        val fullWidth = getWidth().toFloat()
        val fullHeight = getHeight().toFloat()

        val cx = getWidth() / 2f
        val cy = getHeight() / 2f

        cropRect!!.set(
            cx - fullWidth / 2,
            cy - fullHeight / 2,
            cx + fullWidth / 2,
            cy + fullHeight / 2
        )

        invalidate()
    }

    /**
     * requestLayout lets onMeasure resize the view to the new bitmap. If the size changes,
     * onSizeChanged clears the rect and the next draw rebuilds it; if the size stays the same, the
     * old rect is kept.
     */
    fun setImageBitmap(image: Bitmap?) {
        bitmap = image
        requestLayout()
        invalidate()
    }

    /**
     * This takes a CropListener, so it is a separate overload alongside View's own
     * setOnTouchListener rather than a replacement.
     */
    fun setOnTouchListener(listener: CropListener?) {
        cropListener = listener
    }
}
