/*
 * Draws a framed text label that one finger either drags or turns. The TextView sits inside a
 * frame inset by margin, and margin also sizes the corner circle that onDraw paints. onTouchEvent
 * decides on ACTION_DOWN whether the gesture turns, and that choice holds until the next down.
 */
package com.dalnomex.tools.videoedit.weight.myaddmark

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import app.common.util.AppUtils
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * A text mark over the video: its text sits 10 dp inside a frame; one finger drags it, or turns it
 * by its bottom-right corner.
 */
class StickerTextView(context: Context, defStyleAttr: Int) : FrameLayout(context, null, defStyleAttr) {
    val textView = TextView(context)
    private val margin = AppUtils.dp2px(context, 10f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = 2f }
    private var turning = false
    private var startAngle = 0f
    private var startRotation = 0f
    private var lastX = 0f
    private var lastY = 0f

    init {
        // FrameLayout skips onDraw by default, so without this the frame and the corner circle
        // would never be drawn.
        setWillNotDraw(false)
        textView.textSize = 18f
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { setMargins(margin, margin, margin, margin) })
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    override fun onDraw(canvas: Canvas) {
        // The rectangle is inset by 1 px so the 2 px stroke, which is centred on the edge, stays
        // inside the view's bounds.
        canvas.drawRect(1f, 1f, width - 1f, height - 1f, paint)
        canvas.drawCircle(width - margin / 2f, height - margin / 2f, margin / 2f, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Angles are taken about the centre, in the parent's frame.
        val location = IntArray(2)
        (parent as? FrameLayout)?.getLocationOnScreen(location)
        val angle = Math.toDegrees(atan2((event.rawY - location[1] - y - height / 2f).toDouble(),
            (event.rawX - location[0] - x - width / 2f).toDouble())).toFloat()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Hit test in view coordinates. With margin 30 px, a touch at (width - 20, height
                // - 20) is about 28 px from the corner, which is under 60, so the gesture turns.
                turning = hypot(event.x - width, event.y - height) < margin * 2
                startAngle = angle
                startRotation = rotation
            }
            MotionEvent.ACTION_MOVE -> if (turning) {
                rotation = startRotation + angle - startAngle
            } else {
                x += event.rawX - lastX
                y += event.rawY - lastY
            }
        }
        // lastX and lastY are also recorded on down, so the first move's delta is measured from
        // the down point and every event must pass through here.
        lastX = event.rawX
        lastY = event.rawY
        return true
    }
}
