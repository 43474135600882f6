/*
 * Draws a picture with a border and a corner handle, turned about its centre, and moves, turns or
 * scales it with one finger. The first touch picks the mode: near the corner it turns and scales,
 * and inside the picture it moves. Anywhere else the touch is refused, so views beneath can take
 * it. Height always follows width through the picture's height-to-width ratio.
 */
package com.dalnomex.tools.videoedit.weight.mtrix

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import app.common.util.AppUtils
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * A picture mark over the video: one finger drags it, or turns and sizes it by its bottom-right
 * corner. imgX/imgY are the picture's top-left and imgWidth its width in this view, before the
 * turn of imgRotation degrees about its centre.
 */
class SingleFingerView(context: Context, path: String, width: Int, height: Int, containerWidth: Float) : View(context) {
    var imgPath: String? = path
    var imgRotation = 0f
    var imgX = 0f
    var imgY = 0f
    var imgWidth = containerWidth / 3
    /**
     * Height over width, so imgHeight scales with imgWidth; 1 gives a square when width is 0 or
     * less.
     */
    private val ratio = if (width > 0) height.toFloat() / width else 1f
    /**
     * Left null if decoding fails; the border and the handle are still drawn.
     */
    private val bitmap: Bitmap? = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = AppUtils.computeSampleSize(width, height) })
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = 2f }
    private val cornerSize = AppUtils.dp2px(context, 24f)
    private var turning = false
    private var startAngle = 0f
    private var startDistance = 0f
    private var startRotation = 0f
    private var startWidth = 0f
    private var lastX = 0f
    private var lastY = 0f

    /**
     * Recomputed on each read, so the centre moves whenever imgX, imgY or imgWidth change.
     */
    private val imgHeight get() = imgWidth * ratio
    private val centerX get() = imgX + imgWidth / 2
    private val centerY get() = imgY + imgHeight / 2

    override fun onDraw(canvas: Canvas) {
        val rect = RectF(imgX, imgY, imgX + imgWidth, imgY + imgHeight)
        canvas.save()
        // Turning the canvas rather than the rectangle keeps the picture, border and handle turned
        // together, and restore undoes the turn.
        canvas.rotate(imgRotation, centerX, centerY)
        bitmap?.let { canvas.drawBitmap(it, null, rect, null) }
        canvas.drawRect(rect, paint)
        canvas.drawRect(rect.right - cornerSize / 2f, rect.bottom - cornerSize / 2f, rect.right + cornerSize / 2f, rect.bottom + cornerSize / 2f, paint)
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The touch is taken back into the picture's unturned frame.
                val angle = Math.toRadians(-imgRotation.toDouble())
                val dx = x - centerX
                val dy = y - centerY
                val localX = (dx * Math.cos(angle) - dy * Math.sin(angle)).toFloat() + centerX
                val localY = (dx * Math.sin(angle) + dy * Math.cos(angle)).toFloat() + centerY
                // The corner zone is a circle of radius cornerSize around the unturned
                // bottom-right corner.
                turning = hypot(localX - imgX - imgWidth, localY - imgY - imgHeight) < cornerSize
                // Returning false refuses the gesture, so no MOVE or UP reaches this view.
                if (!turning && !RectF(imgX, imgY, imgX + imgWidth, imgY + imgHeight).contains(localX, localY)) return false
                startAngle = Math.toDegrees(atan2((y - centerY).toDouble(), (x - centerX).toDouble())).toFloat()
                startDistance = hypot(x - centerX, y - centerY)
                startRotation = imgRotation
                startWidth = imgWidth
            }
            MotionEvent.ACTION_MOVE -> if (turning) {
                val angle = Math.toDegrees(atan2((y - centerY).toDouble(), (x - centerX).toDouble())).toFloat()
                // Example: a start of 350 degrees plus a 20-degree turn gives 10, since % wraps at
                // 360.
                imgRotation = (startRotation + angle - startAngle) % 360
                // The centre is held before imgWidth changes, because centerX and centerY are
                // computed from imgWidth.
                val cx = centerX
                val cy = centerY
                // Example: startWidth 300, startDistance 200 and a finger now 300 from the centre
                // give a width of 450.
                imgWidth = startWidth * hypot(x - cx, y - cy) / startDistance
                imgX = cx - imgWidth / 2
                imgY = cy - imgHeight / 2
            } else {
                imgX += x - lastX
                imgY += y - lastY
            }
        }
        lastX = x
        lastY = y
        invalidate()
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // A new mark starts in the middle of the video.
        if (oldw == 0) {
            imgX = (w - imgWidth) / 2
            imgY = (h - imgHeight) / 2
        }
    }
}
