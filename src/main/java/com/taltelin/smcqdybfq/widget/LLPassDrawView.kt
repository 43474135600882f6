/*
 * Implements a touch-drawn pattern pad where the child image views form a grid of dots, a drag
 * picks dots in order, and lines join the consecutive picks. onFinishInflate posts one
 * GridPointAdder per child. selectAt relies on points[i] belonging to child i, because a hit on
 * point i updates getChildAt(i). onTouchEvent drives the selection and hands the sequence to
 * callback on release. When the callback returns false it switches the dots and line to the error
 * look, and it then posts a PassDrawResetter 500 ms later.
 */
package com.taltelin.smcqdybfq.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import app.monitor.DimensionUtils
import app.view.handlers.GridPointAdder
import app.view.handlers.PassDrawResetter
import com.taltelin.smcqdybfq.R
import kotlin.math.abs

class LLPassDrawView
    (context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    // Gets the selected indices on release; false shows the error state, while true or null leave
    // the selected look in place until the reset runs.
    var callback: ((List<Int>) -> Boolean?)? = null
    val points = mutableListOf<Point>()
    val selectedIndices = mutableListOf<Int>()
    val cellSize = DimensionUtils.dpToPx(42)
    var cellWidth = 0
    var cellHeight = 0
    val linePaint = Paint()
    val selectedColor = Color.parseColor("#5387fc")
    val errorColor = Color.parseColor("#f45600")
    init {
        linePaint.color = selectedColor
        // A width of 1 dp, converted to pixels with the system display metrics.
        linePaint.strokeWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics)
        setWillNotDraw(false) //要加这个方法，否则 onDraw里的图形界面不显示

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Scans every point and keeps the last one whose cellWidth by cellHeight box, centred on it,
    // holds the touch; e.g. a cellWidth of 120 allows 60 px on each side. A dot already chosen is
    // returned but not added again, so each dot appears at most once in the sequence. A miss
    // returns -1.
    fun selectAt(x: Float, y: Float): Int {
        var pointIndex = -1
        points.forEachIndexed { index, point ->
            if (abs(point.x - x) <= cellWidth / 2 && abs(point.y - y) <= cellHeight / 2)
                pointIndex = index
        }

        if (pointIndex != -1 && !selectedIndices.contains(pointIndex)) {
            selectedIndices.add(pointIndex)
            setChildState(getChildAt(pointIndex) as ImageView, false)
            invalidate()
        }

        return pointIndex
    }

    // Maps three states to icons: true gives icon_spot_h, false gives icon_spot_s and null gives
    // icon_spot.
    fun setChildState(dot: ImageView, isError: Boolean?) {
        if (isError == true) {
            dot.setImageResource(R.mipmap.icon_spot_h)
        } else if (isError == false) {
            dot.setImageResource(R.mipmap.icon_spot_s)
        } else {
            dot.setImageResource(R.mipmap.icon_spot)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Joins each pick to the next; for [0, 4, 8] it draws 0→4 and 4→8, and the last entry
        // finds no successor because index -1 yields null.
        selectedIndices.forEachIndexed { i, _ ->
            val from = points.getOrNull(selectedIndices[i])
            val to = points.getOrNull(selectedIndices.getOrNull(i + 1) ?: -1)
            if (from != null && to != null) {
                canvas.drawLine(from.x.toFloat(), from.y.toFloat(), to.x.toFloat(), to.y.toFloat(), linePaint)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()


        // Child i gets column i % 3 and row i / 3, so child 5 sits at column 2, row 1.
        children.forEachIndexed { i, child ->
            val x = i % 3
            val y = i / 3
            child.post(GridPointAdder(this, child, x, y))
        }

    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false

        if (event.action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts from an empty sequence, and the dot under the finger, if any,
            // becomes its first entry.
            selectedIndices.clear()
            selectAt(event.x, event.y)
        }

        else if (event.action == MotionEvent.ACTION_MOVE) {
            selectAt(event.x, event.y)
        }

        else if (event.action == MotionEvent.ACTION_UP) {
            // The live list is passed rather than a copy, so anything the callback keeps will
            // change with later gestures.
            val success = callback?.invoke(selectedIndices)

            if (success == false) {
                linePaint.color = errorColor
                selectedIndices.forEach {
                    setChildState(getChildAt(it) as ImageView, true)
                }
                invalidate()
            }

            // Posted after success as well, so every release ends with PassDrawResetter running
            // half a second later.
            postDelayed(PassDrawResetter(this), 500)
        }

        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true
    }

}
