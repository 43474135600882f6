/*
 * Draws a draggable selection box over a frame strip and turns its position into a cover time for
 * the video. The box spans handleWidth on each side of the touch point and is clamped to the
 * strip, and two masked rects shade the area outside it. Every touch event moves the box, hides
 * and clears the cover image on the listener's activity, seeks the player to the matching time and
 * redraws. setCoverListener must be given a CoverActivityHolder before the first touch, because
 * onTouchEvent casts the listener to that type.
 */
package com.dalnomex.tools.videoedit.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.video.edit.CoverActivityHolder
import app.common.util.AppUtils

open class MyFramView : FrameLayout {

    var handleWidth = 0               // 选择框宽度的一半
    var frameHeight = 0               // 内容高度
    var viewWidth = 0                 // 整个可滑动区域的宽度
    var borderPaint: Paint            // 边框画笔
    var maskPaint: Paint              // 蒙层画笔
    var selectedRect: RectF           // 选中的矩形
    var rightRect: RectF
    var leftRect: RectF
    var listener: CoverListener? = null


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        // The box width, 2 * handleWidth, is a tenth of the screen less 40dp, the same as one
        // CoversAdapter cell up to rounding; e.g. 1080px at density 3 gives handleWidth 48 and
        // viewWidth 960.
        handleWidth = (AppUtils.getScreenWidth(AppUtils.getAppContext())
                - AppUtils.dp2px(AppUtils.getAppContext(), 40f)) / 20

        viewWidth = (AppUtils.getScreenWidth(AppUtils.getAppContext())
                - AppUtils.dp2px(AppUtils.getAppContext(), 40f))

        // 初始化边框画笔
        borderPaint = Paint()
        borderPaint.setAntiAlias(true)
        borderPaint.setColor(Color.RED)
        borderPaint.setStrokeWidth(AppUtils.dp2px(getContext(), 1f).toFloat())
        borderPaint.setStyle(Paint.Style.STROKE)

        // 初始化蒙层画笔
        maskPaint = Paint()
        maskPaint.setAntiAlias(true)
        maskPaint.setColor(Color.parseColor("#4D000000"))
        maskPaint.setStyle(Paint.Style.FILL)

        frameHeight = AppUtils.dp2px(AppUtils.getAppContext(), 60f)
        // A FrameLayout skips onDraw unless drawing is turned on, e.g. when it has no background.
        setWillNotDraw(false)

        // 初始化矩形
        selectedRect = RectF()
        // The box starts at the left edge, so leftRect starts with zero width and rightRect masks
        // everything to its right.
        selectedRect.apply {
            left = 0f
            top = 0f
            bottom = frameHeight.toFloat()
            right = (handleWidth * 2).toFloat()
        }

        rightRect = RectF()
        rightRect.apply {
            left = (handleWidth * 2).toFloat()
            top = 0f
            bottom = frameHeight.toFloat()
            right = viewWidth.toFloat()
        }

        leftRect = RectF()
        leftRect.apply {
            left = 0f
            top = 0f
            bottom = frameHeight.toFloat()
            right = 0f
        }
    }


    override fun onDraw(canvas: Canvas)  {
        super.onDraw(canvas)
        canvas.apply {
            drawRect(selectedRect, borderPaint)
            drawRect(rightRect, maskPaint)
            drawRect(leftRect, maskPaint)
        }
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        // With handleWidth 48 and viewWidth 960: x = 20 pins the box to 0..96, x = 940 pins it to
        // 864..960, and x = 500 gives 452..548.
        if ((x - handleWidth) < 0) {                               // 超出左边界
            selectedRect.left = 0f
            selectedRect.right = (handleWidth * 2).toFloat()
        }
        else if ((x + handleWidth) > viewWidth) {                  // 超出右边界
            selectedRect.left = (viewWidth - handleWidth * 2).toFloat()
            selectedRect.right = viewWidth.toFloat()
        } else {
            selectedRect.left = x - handleWidth
            selectedRect.right = x + handleWidth
        }
        // The masks are rebuilt from the box on every event, so their inner edges always meet the
        // box.
        rightRect.left = selectedRect.right
        rightRect.right = viewWidth.toFloat()
        leftRect.left = 0f
        leftRect.right = selectedRect.left

        (listener as CoverActivityHolder).activity.run {
            viewDataBinding.ivCover.visibility = View.GONE
            coverImagePath = null
            //计算出当前选择帧的时刻
            coverTime = (videoDuration * x / viewDataBinding.frameSelector.getViewWith()).toInt()
            Log.e("kvt108", "mCoverTime:" + coverTime + "  mDuration:" + videoDuration)
            // x can fall outside the view while dragging, so the time is held between 0 and
            // videoDuration - 5.
            if (coverTime < 0) {
                coverTime = 0
            } else if (coverTime >= videoDuration) {
                coverTime = (videoDuration - 5).toInt()
            }
            AppUtils.seekTo(viewDataBinding.rxPlayer, coverTime.toLong())
        }
        invalidate()
        // Returning true claims the gesture, so move events keep arriving and the box follows the
        // finger.
        return true
    }


    // 获取整个可滑动区域的宽度
    fun getViewWith(): Int {
        return viewWidth
    }

    fun setCoverListener(listener: CoverListener?) {
        this.listener = listener
    }

    interface CoverListener {
    }


}
