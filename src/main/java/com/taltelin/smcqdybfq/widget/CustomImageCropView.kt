/*
 * Shows a bitmap scaled to fit and centred, shades everything outside a movable, resizable crop
 * rectangle, and cuts the matching region out of the source bitmap. setImageBitmap triggers
 * measure and draw: onMeasure shrinks the view to the bitmap's aspect ratio, and onDraw rebuilds
 * drawMatrix on each pass and creates cropRect on its first pass. On ACTION_DOWN, getTouchHandle
 * picks an edge, corner or move handle, and each ACTION_MOVE edits cropRect in view pixels by the
 * step from lastTouchPoint. getCroppedBitmap inverts drawMatrix to map cropRect back to bitmap
 * pixels, so it returns null until a first onDraw has created cropRect.
 */
package com.taltelin.smcqdybfq.widget

import android.content.Context
import android.content.res.Resources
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
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

/**
 * 图片裁剪
 */
class CustomImageCropView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    //是否可是改变大小
    var canChangeSize = true
    /**
     * Length in view pixels of each arm of the L-shaped corner marks drawn in onDraw.
     */
    var squareLength = 40f
    /**
     * Smallest width in view pixels that a resize may leave; every resize branch in onTouchEvent
     * drops an edit that would go below it. The initial rectangle built in onDraw is not checked
     * against it.
     */
    var minCropWidth = 400f
    /**
     * Vertical counterpart of minCropWidth, checked by every branch that moves the top or bottom
     * edge.
     */
    var minCropHeight = 400f
    /**
     * Distance in view pixels within which a touch counts as hitting an edge or corner;
     * getTouchHandle also uses twice this value as the inset of the move zone.
     */
    var touchTolerance = 40f
    /**
     * When true, corner drags keep the current height-to-width ratio, edge handles cannot be
     * picked, and the mid-edge guide lines are not drawn.
     */
    var fixedAspectRatio = false

    /**
     * When null, onDraw uses the view's own size for its layout maths and draws no image.
     */
    private var bitmap: Bitmap? = null
    /**
     * When true, the resize and move checks compare against float or int extremes instead of the
     * view's inset margins, so the rectangle may leave the image area.
     */
    var canOutBounds = false
    /**
     * Maps bitmap pixels to view pixels; rebuilt on every onDraw and inverted by getCroppedBitmap.
     */
    private var drawMatrix: Matrix? = null
    /**
     * Crop region in view coordinates, created lazily on the first onDraw and changed in place by
     * touch handling; only this class can assign a new one.
     */
    var cropRect: RectF? = null
        private set

    /**
     * Pointer position at the previous touch event; ACTION_MOVE measures its delta from here and
     * then updates it, so each move applies only the increment since the last event.
     */
    private var lastTouchPoint: PointF? = null
    /**
     * Handle grabbed at ACTION_DOWN: -1 means none, 0 is the left edge, and the constants below
     * name the rest.
     */
    private var activeHandle = -1

    /**
     * Reused on each draw, both as the crop outline and as the clip that keeps the shade off the
     * crop area.
     */
    private val cropPath = Path()

    /**
     * Handle codes returned by getTouchHandle and switched on in onTouchEvent; the left edge uses
     * the literal 0 instead of a named constant.
     */
    private val handleTop = 1
    private val handleRight = 2
    private val handleBottom = 3
    private val handleMove = 4
    private val handleTopLeft = 5
    private val handleTopRight = 6
    private val handleBottomLeft = 7
    private val handleBottomRight = 8

    /**
     * Lets a host react while the user drags the crop frame and when the finger lifts.
     */
    interface CropTouchListener {
        /**
         * Called on ACTION_UP.
         */
        fun onRelease();
        /**
         * Called on ACTION_DOWN, whether or not a handle was hit, and after every ACTION_MOVE,
         * even when every proposed change was rejected.
         */
        fun onChange();
    }
    private var touchListener: CropTouchListener? = null

    /**
     * Thin translucent stroke for the crop rectangle outline.
     */
    private var outlinePaint: Paint
    /**
     * Light, round-capped stroke, 3dp wide, for the corner brackets.
     */
    private var cornerPaint: Paint
    /**
     * Same style as the corner paint, used for the mid-edge guide lines.
     */
    private var gridPaint: Paint
    /**
     * Translucent black fill laid over the image outside the crop rectangle.
     */
    private var shadePaint: Paint
    /**
     * Reused for each of the four corner brackets and reset before each one.
     */
    private val cornerPath = Path()
    /**
     * Length in view pixels of each mid-edge guide line, centred on its edge.
     */
    private var guideLength = 150f
    /**
     * Outward offset in pixels of the corner brackets from the crop rectangle; it also gives
     * widthInPixelsH its starting value.
     */
    var squareMargin = 10

    /**
     * Replaces any previous listener, and null stops the callbacks. Because the parameter type
     * differs, this overloads View's setOnTouchListener instead of overriding it.
     */
    fun setOnTouchListener(listener: CropTouchListener?) {
        touchListener = listener
    }

    /**
     * Setting a new bitmap leaves cropRect as it is, so a rectangle from an earlier image stays in
     * place for the new one.
     */
    fun setImageBitmap(image: Bitmap?) {
        bitmap = image
        // requestLayout lets onMeasure resize the view to the new bitmap's aspect ratio before the
        // next draw.
        requestLayout()
        invalidate()
    }

    /**
     * Horizontal inset of the initial crop rectangle, and the left and right resize limit when
     * canOutBounds is false. It is 28dp converted with the system display metrics, for example
     * 56px at a density of 2.
     */
    var widthInPixelsV = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        28f,
        Resources.getSystem().displayMetrics
    )

    /**
     * Vertical inset counterpart; it copies squareMargin once at construction, so assigning
     * squareMargin later does not change it.
     */
    var widthInPixelsH = squareMargin.toFloat()
    /**
     * Builds the four paints; the 3dp stroke widths are converted with this view's resource
     * display metrics.
     */
    init {
        drawMatrix = Matrix()
        outlinePaint = Paint()
        outlinePaint.color = Color.parseColor("#96000000")
        val metrics = resources?.displayMetrics
        outlinePaint.strokeWidth = 1f
        outlinePaint.style = Paint.Style.STROKE

        cornerPaint = Paint()
        cornerPaint.color = Color.parseColor("#F5F5F5")
        cornerPaint.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 3f, metrics
        )
        cornerPaint.style = Paint.Style.STROKE
        cornerPaint.strokeCap = Paint.Cap.ROUND

        gridPaint = Paint()
        gridPaint.color = Color.parseColor("#F5F5F5")
        gridPaint.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 3f, metrics
        )
        gridPaint.style = Paint.Style.STROKE
        gridPaint.strokeCap = Paint.Cap.ROUND

        shadePaint = Paint()
        shadePaint.color = Color.parseColor("#80000000")
        // SRC_OVER is the default blend, so the shade simply darkens whatever lies under it.
        shadePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
    }

    /**
     * Returns the part of the bitmap under cropRect, or null when there is no bitmap or no
     * rectangle yet.
     */
    fun getCroppedBitmap(): Bitmap? {
        if (bitmap != null && cropRect != null) {
            Log.e("裁剪", "原w:${bitmap!!.width}-h:${bitmap!!.height}")

            val matrix = Matrix()
            // Inverting drawMatrix turns view coordinates back into bitmap pixels; if drawMatrix
            // cannot be inverted, matrix stays the identity.
            drawMatrix?.invert(matrix)
            val inverseRect = RectF()
            // Example: with scale 0.5 and zero offsets, a cropRect of (56, 10, 944, 490) maps to
            // (112, 20, 1888, 980) in bitmap pixels.
            matrix.mapRect(inverseRect, cropRect)
            // Rounding outward, with floor for the start and ceil for the end, keeps every partly
            // covered pixel; createBitmap accepts only a region that lies within the bitmap.
            val left = floor(inverseRect.left.toDouble()).toInt()
            val top = floor(inverseRect.top.toDouble()).toInt()
            val right = ceil(inverseRect.right.toDouble()).toInt()
            val bottom = ceil(inverseRect.bottom.toDouble()).toInt()
            return Bitmap.createBitmap(bitmap!!, left, top, right - left, bottom - top)
        }
        return null
    }

    /**
     * Rebuilds the fit-and-centre matrix from the current sizes, draws the bitmap, shades outside
     * cropRect, then draws the outline, the four corner brackets and, for a free ratio, the
     * mid-edge guides, so the marks sit on top of the shade.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val viewWidth = width
        val viewHeight = height
        // With no bitmap, the view's own size is used, which yields scale 1 and zero offsets.
        val bitmapWidth = bitmap?.width ?: width
        val bitmapHeight = bitmap?.height ?: height

        // Fit-inside scale: the smaller ratio keeps the whole bitmap visible. Example: a 2000x1000
        // bitmap in a 1000x800 view gives min(0.5, 0.8) = 0.5.
        val scale = (viewWidth.toFloat() / bitmapWidth.toFloat()).coerceAtMost(
            viewHeight.toFloat() / bitmapHeight.toFloat()
        )

        drawMatrix?.reset()
        drawMatrix?.postScale(scale, scale)
        // Centres the scaled bitmap. In the example the drawn image is 1000x500, so the offsets
        // are 0 and (800 - 500) / 2 = 150.
        drawMatrix?.postTranslate(
            (viewWidth.toFloat() - bitmapWidth.toFloat() * scale) / 2.0f,
            (viewHeight.toFloat() - bitmapHeight.toFloat() * scale) / 2.0f
        )

        bitmap?.let {
            canvas.drawBitmap(it, drawMatrix!!, null)
        }

        // On the first draw only, the rectangle starts as the image area inset by widthInPixelsV
        // on the left and right and by widthInPixelsH on the top and bottom. With the example and
        // insets of 56 and 10, it becomes (56, 160, 944, 640).
        if (cropRect == null) {
            cropRect = RectF(
                (viewWidth.toFloat() - bitmapWidth.toFloat() * scale) / 2.0f + widthInPixelsV,
                (viewHeight.toFloat() - bitmapHeight.toFloat() * scale) / 2.0f + widthInPixelsH,
                (viewWidth.toFloat() + bitmapWidth.toFloat() * scale) / 2.0f - widthInPixelsV,
                (viewHeight.toFloat() + bitmapHeight.toFloat() * scale) / 2.0f - widthInPixelsH
            )
            // Requests another pass; the current pass carries on and already draws with the new
            // rectangle.
            invalidate()
        }

        // Clip changes stay between save and restoreToCount, so the outline and marks drawn
        // afterwards are not clipped.
        val saveCount = canvas.save()
        try {
            cropPath.reset()
            cropPath.addRect(cropRect!!, Path.Direction.CW)
            cropPath.close()

            // clipOutPath excludes a region on API 26 and later; older versions get the same
            // effect from clipPath with DIFFERENCE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutPath(cropPath)
            } else {
                canvas.clipPath(cropPath, Region.Op.DIFFERENCE)
            }

            // Shades only the scaled image bounds, so the area around the image is left as it is,
            // and the clip keeps the crop area clear.
            canvas.drawRect(
                (viewWidth.toFloat() - bitmapWidth.toFloat() * scale) / 2.0f,
                (viewHeight.toFloat() - bitmapHeight.toFloat() * scale) / 2.0f,
                (viewWidth.toFloat() + bitmapWidth.toFloat() * scale) / 2.0f,
                (viewHeight.toFloat() + bitmapHeight.toFloat() * scale) / 2.0f,
                shadePaint
            )
        } finally {
            canvas.restoreToCount(saveCount)
        }

        // Drawn after the restore, so the outline itself is not clipped away.
        canvas.drawPath(cropPath, outlinePaint)

        val rect = cropRect!!
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom

        //左上
        cornerPath.reset()
        // Each bracket's corner sits squareMargin outside the rectangle, with its two arms running
        // squareLength inward along the adjoining edges.
        cornerPath.moveTo(
            left - squareMargin,
            top + squareLength
        )
        cornerPath.lineTo(left - squareMargin, top - squareMargin)
        cornerPath.lineTo(left + squareLength, top - squareMargin)
        canvas.drawPath(cornerPath, cornerPaint)

        //右上
        cornerPath.reset()
        cornerPath.moveTo(
            right + squareMargin,
            top + squareLength
        )
        cornerPath.lineTo(right + squareMargin, top - squareMargin)
        cornerPath.lineTo(right - squareLength, top - squareMargin)
        canvas.drawPath(cornerPath, cornerPaint)

        //左下
        cornerPath.reset()
        cornerPath.moveTo(left - squareMargin, bottom - squareLength)
        cornerPath.lineTo(left - squareMargin, bottom + squareMargin)
        cornerPath.lineTo(left + squareLength, bottom + squareMargin)
        canvas.drawPath(cornerPath, cornerPaint)

        //右下
        cornerPath.reset()
        cornerPath.moveTo(right + squareMargin, bottom - squareLength)

        cornerPath.lineTo(right + squareMargin, bottom + squareMargin)
        cornerPath.lineTo(right - squareLength, bottom + squareMargin)
        canvas.drawPath(cornerPath, cornerPaint)

        // Guides are drawn only when edge handles are selectable, which matches the
        // !fixedAspectRatio checks in getTouchHandle.
        if (!fixedAspectRatio) {
            val midX = (left + right) / 2f
            val midY = (top + bottom) / 2f
            //上边线中间的线
            canvas.drawLine(
                midX - guideLength / 2f,
                top,
                midX + guideLength / 2f,
                top,
                gridPaint
            )
            //下边线中间的线
            canvas.drawLine(
                midX - guideLength / 2f,
                bottom,
                midX + guideLength / 2f,
                bottom,
                gridPaint
            )
            //左中间的线
            canvas.drawLine(
                left,
                midY - guideLength / 2f,
                left,
                midY + guideLength / 2f,
                gridPaint
            )
            //右中间的线
            canvas.drawLine(
                right,
                midY - guideLength / 2f,
                right,
                midY + guideLength / 2f,
                gridPaint
            )
        }
    }

    /**
     * Shrinks the measured size to the bitmap's aspect ratio within the size the parent offers.
     * Example: offered 1000x1000 for a 2000x1000 bitmap, the scale is 0.5 and the view measures
     * 1000x500. Without a bitmap, the superclass's size stays.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (bitmap != null) {
            val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
            val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
            val bitmapWidth = bitmap!!.width
            val bitmapHeight = bitmap!!.height
            val scaleWidth = maxWidth.toFloat() / bitmapWidth.toFloat()
            val scaleHeight = maxHeight.toFloat() / bitmapHeight.toFloat()
            val scale = scaleWidth.coerceAtMost(scaleHeight)
            setMeasuredDimension(
                (bitmapWidth.toFloat() * scale).toInt(),
                (bitmapHeight.toFloat() * scale).toInt()
            )
        }
    }

    /**
     * Drives the drag gesture: ACTION_DOWN picks a handle, ACTION_MOVE edits cropRect in view
     * pixels by the step since lastTouchPoint, and ACTION_UP ends it. Other actions go to View's
     * default handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false on a miss makes the framework skip the rest of this gesture, so
                // move and up events arrive only when a handle was hit.
                activeHandle = getTouchHandle(x, y)
                lastTouchPoint = PointF(x, y)
                touchListener?.onChange()
                return activeHandle != -1
            }

            MotionEvent.ACTION_MOVE -> {
                if (activeHandle != -1) {
                    if (cropRect != null) {
                        // lastTouchPoint was set by the ACTION_DOWN that began this gesture, so it
                        // is non-null here.
                        val deltaX = x - lastTouchPoint!!.x
                        val deltaY = y - lastTouchPoint!!.y
                        when (activeHandle) {
                            // Left edge: a step is accepted only if the width stays above
                            // minCropWidth and, unless canOutBounds, the edge stays at or right of
                            // widthInPixelsV. Example: with right at 900 and minCropWidth 400,
                            // newLeft must be below 500. A rejected step is dropped, not clamped.
                            0 -> {
                                val newLeft = cropRect!!.left + deltaX
                                if (newLeft < cropRect!!.right - minCropWidth && newLeft >= if (canOutBounds) -Float.MAX_VALUE else widthInPixelsV) {
                                    cropRect!!.left = newLeft
                                }
                            }

                            // Mirrors the left edge on the vertical axis, using minCropHeight and
                            // widthInPixelsH.
                            handleTop -> {
                                val newTop = cropRect!!.top + deltaY
                                if (newTop < cropRect!!.bottom - minCropHeight && newTop >= if (canOutBounds) -Float.MAX_VALUE else widthInPixelsH) {
                                    cropRect!!.top = newTop
                                }
                            }

                            // Right and bottom edges are checked against the view size minus the
                            // inset instead of against the inset itself.
                            handleRight -> {
                                val newRight = cropRect!!.right + deltaX
                                if (newRight > cropRect!!.left + minCropWidth && newRight <= if (canOutBounds) Float.MAX_VALUE else this.width - widthInPixelsV) {
                                    cropRect!!.right = newRight
                                }
                            }

                            handleBottom -> {
                                val newBottom = cropRect!!.bottom + deltaY
                                if (newBottom > cropRect!!.top + minCropHeight && newBottom <= if (canOutBounds) Float.MAX_VALUE else this.height - widthInPixelsH) {
                                    cropRect!!.bottom = newBottom
                                }
                            }

                            // Moves the whole frame, testing each axis separately so a frame
                            // pushed against one side can still slide along it. These limits are
                            // the view edges, not the inset margins used when resizing, and the
                            // Int extremes are promoted to Float for the comparison.
                            handleMove -> {
                                if (cropRect!!.left + deltaX >= (if (canOutBounds) Int.MIN_VALUE else 0) && cropRect!!.right + deltaX <= (if (canOutBounds) Int.MAX_VALUE else this.width)) {
                                    cropRect!!.left += deltaX
                                    cropRect!!.right += deltaX
                                }
                                if (cropRect!!.top + deltaY >= (if (canOutBounds) Int.MIN_VALUE else 0) && cropRect!!.bottom + deltaY <= (if (canOutBounds) Int.MAX_VALUE else this.height)) {
                                    cropRect!!.top += deltaY
                                    cropRect!!.bottom += deltaY
                                }
                            }

                            handleTopLeft -> {
                                if (fixedAspectRatio) {
                                    val aspectRatio = cropRect!!.height() / cropRect!!.width()
                                    var newLeft = cropRect!!.left
                                    var newTop = cropRect!!.top
                                    var newRight = cropRect!!.right
                                    var newBottom =
                                        cropRect!!.bottom
                                    // The axis whose motion is larger once scaled by the ratio
                                    // drives the resize, and the other coordinate is derived from
                                    // it, so the corner moves along the rectangle's diagonal.
                                    if (abs(deltaY) > abs(deltaX * aspectRatio)) {
                                        newTop = cropRect!!.top + deltaY
                                        newLeft = cropRect!!.left + deltaY / aspectRatio
                                    } else {
                                        newLeft = cropRect!!.left + deltaX
                                        newTop = cropRect!!.top + deltaX * aspectRatio
                                    }
                                    // Bottom is recomputed from the new top and width, which keeps
                                    // height equal to ratio times width. Example: for 800x400
                                    // (ratio 0.5), a drag of dx -10, dy -20 has |-20| > |-5|, so
                                    // top moves by -20, left by -40, width becomes 840, and
                                    // newBottom = newTop + 420, which is the old bottom.
                                    newBottom = newTop + aspectRatio * (newRight - newLeft)
                                    // When canOutBounds is true, only the first group applies, and
                                    // it compares against the float extremes; when false, only the
                                    // second group applies, keeping left, top and bottom inside
                                    // the inset margins.
                                    if ((!canOutBounds || newLeft >= -Float.MAX_VALUE && newTop >= -Float.MAX_VALUE && newBottom <= Float.MAX_VALUE) && (canOutBounds || newLeft >= widthInPixelsV && newTop >= widthInPixelsH && newBottom <= this.height - widthInPixelsH)) {
                                        val newWidth = newRight - newLeft
                                        val newHeight = newBottom - newTop
                                        // The corner update is applied or dropped as a whole, so a
                                        // partial update cannot change the ratio.
                                        if (newWidth >= minCropWidth && newHeight >= minCropHeight) {
                                            cropRect!!.left = newLeft
                                            cropRect!!.top = newTop
                                            cropRect!!.bottom = newBottom
                                        }
                                    }
                                } else {
                                    // Free-ratio corner: each axis is checked and applied on its
                                    // own, so the corner can still slide along one axis while the
                                    // other is at a limit.
                                    var newLeft = cropRect!!.left + deltaX
                                    var newTop = cropRect!!.top + deltaY
                                    var newRight = cropRect!!.right
                                    var newBottom =
                                        cropRect!!.bottom
                                    if (newLeft >= (if (canOutBounds) -Float.MAX_VALUE else widthInPixelsV) && newRight - newLeft >= minCropWidth) {
                                        cropRect!!.left = newLeft
                                    }
                                    if (newTop >= (if (canOutBounds) -Float.MAX_VALUE else widthInPixelsH) && newBottom - newTop >= minCropHeight) {
                                        cropRect!!.top = newTop
                                    }
                                }
                            }

                            // Mirrors the top-left case. An upward drag (negative dy) widens the
                            // rectangle by moving right outward, hence the minus signs on dy /
                            // ratio and on dx * ratio.
                            handleTopRight -> {
                                if (fixedAspectRatio) {
                                    val aspectRatio = cropRect!!.height() / cropRect!!.width()
                                    var newRight = cropRect!!.right
                                    var newTop = cropRect!!.top
                                    var newLeft = cropRect!!.left
                                    var newBottom =
                                        cropRect!!.bottom
                                    if (abs(deltaY) > abs(deltaX * aspectRatio)) {
                                        newTop = cropRect!!.top + deltaY
                                        newRight = cropRect!!.right - deltaY / aspectRatio
                                    } else {
                                        newRight = cropRect!!.right + deltaX
                                        newTop = cropRect!!.top - deltaX * aspectRatio
                                    }
                                    // As in the top-left case, bottom is re-derived from the new
                                    // top and width.
                                    newBottom = newTop + aspectRatio * (newRight - newLeft)
                                    if ((!canOutBounds || newRight <= Float.MAX_VALUE && newTop >= -Float.MAX_VALUE && newBottom <= Float.MAX_VALUE) && (canOutBounds || newRight <= this.width - widthInPixelsV && newTop >= widthInPixelsH && newBottom <= this.height - widthInPixelsH)) {
                                        val newWidth = newRight - newLeft
                                        val newHeight = newBottom - newTop
                                        if (newWidth >= minCropWidth && newHeight >= minCropHeight) {
                                            cropRect!!.right = newRight
                                            cropRect!!.top = newTop
                                            cropRect!!.bottom = newBottom
                                        }
                                    }
                                } else {
                                    var newRight = cropRect!!.right + deltaX
                                    var newTop = cropRect!!.top + deltaY
                                    var newLeft = cropRect!!.left
                                    var newBottom =
                                        cropRect!!.bottom
                                    if (newRight <= (if (canOutBounds) Float.MAX_VALUE else this.width - widthInPixelsV) && newRight - newLeft >= minCropWidth) {
                                        cropRect!!.right = newRight
                                    }
                                    if (newTop >= (if (canOutBounds) -Float.MAX_VALUE else widthInPixelsH) && newBottom - newTop >= minCropHeight) {
                                        cropRect!!.top = newTop
                                    }
                                }
                            }

                            // Bottom-left keeps the top fixed instead: newTop is re-derived from
                            // newBottom and the width, and a downward drag moves left outward.
                            handleBottomLeft -> {
                                if (fixedAspectRatio) {
                                    val aspectRatio = cropRect!!.height() / cropRect!!.width()
                                    var newLeft = cropRect!!.left
                                    var newBottom =
                                        cropRect!!.bottom
                                    var newRight = cropRect!!.right
                                    var newTop = cropRect!!.top
                                    if (abs(deltaY) > abs(deltaX * aspectRatio)) {
                                        newBottom = cropRect!!.bottom + deltaY
                                        newLeft = cropRect!!.left - deltaY / aspectRatio
                                    } else {
                                        newLeft = cropRect!!.left + deltaX
                                        newBottom = cropRect!!.bottom - deltaX * aspectRatio
                                    }
                                    newTop = newBottom - aspectRatio * (newRight - newLeft)
                                    if ((!canOutBounds || newLeft >= -Float.MAX_VALUE && newTop >= -Float.MAX_VALUE && newBottom <= Float.MAX_VALUE) && (canOutBounds || newLeft >= widthInPixelsV && newTop >= widthInPixelsH && newBottom <= this.height - widthInPixelsH)) {
                                        val newWidth = newRight - newLeft
                                        val newHeight = newBottom - newTop
                                        if (newWidth >= minCropWidth && newHeight >= minCropHeight) {
                                            cropRect!!.left = newLeft
                                            cropRect!!.top = newTop
                                            cropRect!!.bottom = newBottom
                                        }
                                    }
                                } else {
                                    var newLeft = cropRect!!.left + deltaX
                                    var newBottom =
                                        cropRect!!.bottom + deltaY
                                    var newRight = cropRect!!.right
                                    // Height is measured against the current top, which this
                                    // branch never changes.
                                    val newHeight = newBottom - cropRect!!.top
                                    if (newLeft >= (if (canOutBounds) -Float.MAX_VALUE else widthInPixelsV) && newRight - newLeft >= minCropWidth) {
                                        cropRect!!.left = newLeft
                                    }
                                    if (newBottom <= (if (canOutBounds) Float.MAX_VALUE else this.height - widthInPixelsH) && newHeight >= minCropHeight) {
                                        cropRect!!.bottom = newBottom
                                    }
                                }
                            }

                            // Bottom-right grows with positive dx and dy on both axes, so no signs
                            // are flipped.
                            handleBottomRight -> {
                                if (fixedAspectRatio) {
                                    val aspectRatio = cropRect!!.height() / cropRect!!.width()
                                    var newRight = cropRect!!.right
                                    var newBottom =
                                        cropRect!!.bottom
                                    var newLeft = cropRect!!.left
                                    var newTop = cropRect!!.top
                                    if (abs(deltaY) > abs(deltaX * aspectRatio)) {
                                        newBottom = cropRect!!.bottom + deltaY
                                        newRight = cropRect!!.right + deltaY / aspectRatio
                                    } else {
                                        newRight = cropRect!!.right + deltaX
                                        newBottom = cropRect!!.bottom + deltaX * aspectRatio
                                    }
                                    // Top is re-derived from the new bottom and width; for a drag
                                    // that keeps the ratio, it comes out equal to the current top.
                                    newTop = newBottom - aspectRatio * (newRight - newLeft)
                                    if ((!canOutBounds || newRight <= Float.MAX_VALUE && newTop >= -Float.MAX_VALUE && newBottom <= Float.MAX_VALUE) && (canOutBounds || newRight <= this.width - widthInPixelsV && newTop >= widthInPixelsH && newBottom <= this.height - widthInPixelsH)) {
                                        val newWidth = newRight - newLeft
                                        val newHeight = newBottom - newTop
                                        if (newWidth >= minCropWidth && newHeight >= minCropHeight) {
                                            cropRect!!.right = newRight
                                            cropRect!!.top = newTop
                                            cropRect!!.bottom = newBottom
                                        }
                                    }
                                } else {
                                    var newRight = cropRect!!.right + deltaX
                                    var newBottom =
                                        cropRect!!.bottom + deltaY
                                    var newLeft = cropRect!!.left
                                    val newHeight = newBottom - cropRect!!.top
                                    if (newRight <= (if (canOutBounds) Float.MAX_VALUE else this.width - widthInPixelsV) && newRight - newLeft >= minCropWidth) {
                                        cropRect!!.right = newRight
                                    }
                                    if (newBottom <= (if (canOutBounds) Float.MAX_VALUE else this.height - widthInPixelsH) && newHeight >= minCropHeight) {
                                        cropRect!!.bottom = newBottom
                                    }
                                }
                            }
                        }

                        // Updated even when the change was rejected, so the next delta is measured
                        // from this event.
                        lastTouchPoint!!.set(x, y)
                    }
                    // Redraws, and stops parents such as scroll containers from taking over the
                    // drag.
                    invalidate()
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                touchListener?.onChange()
                return activeHandle != -1
            }

            // Ends the drag: clears the handle and lets the parent intercept touches again.
            MotionEvent.ACTION_UP -> {
                activeHandle = -1
                parent.requestDisallowInterceptTouchEvent(false)
                touchListener?.onRelease()
                return true
            }

            else -> return super.onTouchEvent(event)
        }
    }

    /**
     * Maps a touch point to a handle code, or to -1 when the point picks nothing.
     */
    private fun getTouchHandle(x: Float, y: Float): Int {
        return if (cropRect != null) {
            // Corners are tested first, so a touch within tolerance of both edges picks the
            // corner, not a single edge. canChangeSize false leaves only the move handle selectable.
            if (canChangeSize && abs(y - cropRect!!.top) < touchTolerance && abs(x - cropRect!!.left) < touchTolerance) {
                handleTopLeft
            } else if (canChangeSize && abs(y - cropRect!!.top) < touchTolerance && abs(x - cropRect!!.right) < touchTolerance) {
                handleTopRight
            } else if (canChangeSize && abs(y - cropRect!!.bottom) < touchTolerance && abs(x - cropRect!!.left) < touchTolerance) {
                handleBottomLeft
            } else if (canChangeSize && abs(y - cropRect!!.bottom) < touchTolerance && abs(x - cropRect!!.right) < touchTolerance) {
                handleBottomRight
            } else if (canChangeSize && !fixedAspectRatio && abs(x - cropRect!!.left) < touchTolerance) {
                0
            } else if (canChangeSize && !fixedAspectRatio && abs(y - cropRect!!.top) < touchTolerance) {
                handleTop
            } else if (canChangeSize && !fixedAspectRatio && abs(x - cropRect!!.right) < touchTolerance) {
                handleRight
            } else if (canChangeSize && !fixedAspectRatio && abs(y - cropRect!!.bottom) < touchTolerance) {
                handleBottom
            } else {
                // Move zone: the point must lie more than 2 * touchTolerance inside every edge.
                // Example: width 800 and tolerance 40 need |x - centerX| ≤ 320, so with edge
                // handles active, a band 40 to 80 px from an edge returns -1. With canChangeSize
                // false, every touch within 80 px of an edge returns -1.
                if (abs(x - cropRect!!.centerX()) > cropRect!!.width() / 2.0f - touchTolerance * 2.0f) {
                    -1
                } else {
                    if (abs(y - cropRect!!.centerY()) > cropRect!!.height() / 2.0f - touchTolerance * 2.0f) {
                        -1
                    } else {
                        // a touch well inside the rect grabs the whole frame to move it
                        handleMove
                    }
                }
            }
        } else {
            -1
        }
    }
}
