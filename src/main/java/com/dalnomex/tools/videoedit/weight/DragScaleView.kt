/*
 * Draws a bordered box with a filled bottom-right handle, and moves or resizes the box by changing
 * its own FrameLayout margins and size in response to touches. The choice between moving and
 * resizing is made once per gesture, at the first touch. parentWidth and parentHeight bound every
 * change, so they must be set before the box is dragged.
 */
package com.dalnomex.tools.videoedit.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.common.util.AppUtils
import kotlin.math.abs

/**
 * A box over the video: dragged inside it moves, dragged by its bottom-right corner it resizes,
 * always within parentWidth x parentHeight.
 */
class DragScaleView(context: Context) : View(context) {
    var parentWidth = 0
    var parentHeight = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; strokeWidth = borderOffset.toFloat() }
    private val cornerSize = AppUtils.dp2px(context, 24f)
    private var lastX = 0f
    private var lastY = 0f
    private var resizing = false
    private var moved = false

    override fun onDraw(canvas: Canvas) {
        paint.style = Paint.Style.STROKE
        val half = borderOffset / 2f
        canvas.drawRect(half, half, width - half, height - half, paint)
        paint.style = Paint.Style.FILL
        canvas.drawRect(width - cornerSize / 2f, height - cornerSize / 2f, width.toFloat(), height.toFloat(), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val params = layoutParams as FrameLayout.LayoutParams
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Example: if cornerSize is 72 px on a 300 x 200 box, a touch at (250, 150)
                // resizes and one at (100, 150) moves.
                resizing = event.x > width - cornerSize && event.y > height - cornerSize
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw screen positions are used because the box moves under the finger, which
                // would shift view-local coordinates.
                val dx = (event.rawX - lastX).toInt()
                val dy = (event.rawY - lastY).toInt()
                moved = moved || abs(dx) > 0 || abs(dy) > 0
                if (resizing) {
                    // Example: parentWidth 1080, leftMargin 900 and cornerSize 72 keep the width
                    // between 72 and 180, so the box never passes the right edge.
                    params.width = (params.width + dx).coerceIn(cornerSize, parentWidth - params.leftMargin)
                    params.height = (params.height + dy).coerceIn(cornerSize, parentHeight - params.topMargin)
                } else {
                    // maxOf(0, ...) keeps the range valid when the box is wider than the parent,
                    // which pins the margin at 0.
                    params.leftMargin = (params.leftMargin + dx).coerceIn(0, maxOf(0, parentWidth - params.width))
                    params.topMargin = (params.topMargin + dy).coerceIn(0, maxOf(0, parentHeight - params.height))
                }
                layoutParams = params
            }
            // A touch that never moved counts as a click.
            MotionEvent.ACTION_UP -> if (!moved) performClick()
        }
        // Updated after every action, DOWN included, so the first MOVE measures from the touch
        // point.
        lastX = event.rawX
        lastY = event.rawY
        return true
    }

    companion object {
        /** The border's width, kept out of the area the box covers. */
        val borderOffset = AppUtils.dp2px(AppUtils.getAppContext(), 2f)
    }
}
