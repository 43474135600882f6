/*
 * Hosts a photo-edit canvas: TemplateView keeps a list of EditLayer objects and draws them, plus a
 * selection frame and handle icons for the current layer. It turns touches into rotate moves,
 * freehand CUSTOM strokes and pager locking, and passes every event to gesture and scale detectors
 * that are built on first use. Its nested Watermark child lays out one content view at a corner
 * chosen by orientation, scaled by the companion's watermarkScale and rotated about its top-left
 * pivot, and lets it be dragged inside the padded area and tapped. setData sets the shared scale,
 * binds the content and resets its position before the next layout. A time-tick receiver
 * registered on inflation and an EventBus subscription made on attach refresh time attributes and
 * text layer contents, and both are dropped on detach.
 */
package com.dalnomex.tools.youmeng.photoedit

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import com.dalnomex.tools.youmeng.photoedit.bean.TemplateWatermark
import com.dalnomex.tools.youmeng.photoedit.bean.TimeFormat

import java.lang.ref.WeakReference

import app.common.ui.view.touch.util.TouchHelper
import app.photoedit.template.GestureDetectorFactory
import app.photoedit.template.TouchDetectorFactory
import app.photoedit.template.TextLayerParams
import app.photoedit.template.touch.ScaleGestureController
import app.photoedit.template.layer.EditLayer
import app.photoedit.template.layer.LayerType as EditLayerType
import app.photoedit.template.layer.MatrixUtils
import com.taltelin.smcqdybfq.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ViewConstructor")
class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0) {

    /**
     * The Watermark child found in the inflated layout; most watermark calls on this view are
     * forwarded to it.
     */
    private val watermarkView: Watermark

    /**
     * Finished layers, painted in insertion order so later ones cover earlier ones; exposed live
     * through mLayerListData.
     */
    private val layers = ArrayList<EditLayer>()
    private var templateWatermark: TemplateWatermark? = null
    /**
     * Snapshot of the shared scale taken when this view is built; setData compares each new scale
     * with it to decide whether the watermark must be repositioned.
     */
    private val appliedScale: Float = watermarkScale
    var touchEnabled = true
    /**
     * The selected layer that gets the frame and handle icons in onDraw and the rotate and
     * translate hit tests on touch-down.
     */
    private var currentLayer: EditLayer? = null
    /**
     * Stays NONE between gestures; ROTATE is the only mode that makes ACTION_MOVE drive
     * currentLayer in onTouchEvent.
     */
    var touchMode = TouchMode.NONE
    private var timeReceiver: TimeTickReceiver? = null
    /**
     * True while the current gesture started inside maskRectF; during such a gesture the enclosing
     * ViewPager2 ignores user input.
     */
    var inMask = false
    /**
     * When true, every touch-down skips the mask test and may start a freehand CUSTOM stroke.
     */
    private var customPaintEnable = false
    /**
     * The freehand stroke being drawn; it exists only between a touch-down and the following up or
     * cancel.
     */
    private var customLayer: EditLayer? = null

    /**
     * Reads innerMarginTop and innerMarginBottom in pixels (0 when absent), truncated to Int, and
     * applies them as the watermark's top and bottom margins while keeping its side margins.
     * setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default, and the layers
     * are painted there.
     */
    init {
        setWillNotDraw(false)
        inflate(context, R.layout.layout_template_view, this)
        watermarkView = findViewById(R.id.twm_watermark)!!
        var top = 0
        var bottom = 0
        context.obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0).apply {
            try {
                top = getDimension(R.styleable.TemplateView_innerMarginTop, 0f).toInt()

                bottom = getDimension(R.styleable.TemplateView_innerMarginBottom, 0f).toInt()
            } finally {
                // The TypedArray must be recycled even when reading fails, hence the finally
                // block.
                recycle()
            }
        }

        (watermarkView.layoutParams as LayoutParams).apply {
            setMargins(leftMargin, top, rightMargin, bottom)
            watermarkView.layoutParams = this
        }

        // Without this flag getChildDrawingOrder below would not be consulted.
        this.isChildrenDrawingOrderEnabled = true
    }

    /**
     * Stores the template, recomputes the shared scale and hands the data to the watermark child.
     * The percentage is mapped onto 0.8: scale 100 gives 0.8, scale 50 gives 0.4. A null template
     * leaves the scale unchanged and clears the watermark content.
     */
    fun setData(watermarkData: TemplateWatermark?) {
        templateWatermark = watermarkData
        if (watermarkData != null) {
            watermarkScale = watermarkData.scale / 100f * 0.8f
            // Only a scale different from the one captured at construction forces the watermark's
            // bounds to be rebuilt.
            if (appliedScale != watermarkScale) {
                watermarkView.clearBounds()
                watermarkView.requestLayout()
            }
        }
        watermarkView.setData(watermarkData)
        watermarkView.content?.apply(::setWatermarkStyle)
    }

    private val data: TemplateWatermark?
        get() = templateWatermark

    /**
     * The pivot at (0,0) makes both this scale and the rotation set in Watermark.setOrientation
     * act about the content's top-left corner, which Watermark.onLayout relies on when it turns
     * measured sizes into visibleRect.
     */
    private fun setWatermarkStyle(view: View) {
        view.pivotX = 0f
        view.pivotY = 0f
        view.scaleX = watermarkScale
        view.scaleY = watermarkScale
    }

    fun setTouchEnable(value: Boolean) {
        touchEnabled = value
    }

    /**
     * Only the watermark child is shown or hidden; the view itself and its layers stay visible
     * because super is not called.
     */
    override fun setVisibility(visibility: Int) {
        watermarkView.visibility = visibility
    }

    // Draws the second child on top of the others
    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        // Drawing position 0 keeps child 0, middle positions take the next child, and the last
        // position draws child 1; with four children the order is 0, 2, 3, 1.
        var order = 1
        if (drawingPosition > 0) {
            if (drawingPosition < childCount - 1) {
                order = 1 + drawingPosition
            }
        } else {
            order = 0
        }
        return order
    }

    fun setOnEditWatermarkListener(listener: EditWatermarkListener?) {
    }

    /**
     * Shows the current time immediately, then listens for the system's per-minute time tick.
     * onFinishInflate runs only when the view comes from a layout inflater.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        updateTime(System.currentTimeMillis())
        IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
            // The receiver keeps only a weak reference, so a registered receiver doesn't hold this
            // view in memory. It is unregistered when the view leaves its window.
            timeReceiver = TimeTickReceiver(this@TemplateView)
            context.registerReceiver(timeReceiver, this)
        }
    }

    /**
     * Pushes the time to content that implements Impl together with the template's format, then
     * writes now as a decimal string into every template attribute whose name equals the literal;
     * for now = 60000 the value becomes "60000". Each step is skipped when there is no such
     * content or no template.
     */
    fun updateTime(now: Long) {
        (watermarkView.content as? Impl)?.onTimeUpdated(templateWatermark?.timeFormat, now)

        templateWatermark?.attributes?.apply {
            for (attribute in this) {
                if (attribute.name == "时间") {
                    attribute.value = now.toString()
                }
            }
        }
    }

    fun setOnDialogListener(listener: DialogListener?) {
    }

    /**
     * Measured inside the Watermark child, so the child's own margins are not included.
     */
    val topDistance: Int
        get() = watermarkView.visibleRect.top

    val leftDistance: Int
        get() = watermarkView.visibleRect.left

    /**
     * Last touch position seen on down or move; also read and written from outside through the
     * getMLastX/getMLastY accessors.
     */
    private var lastX: Float = 0f
    private var lastY: Float = 0f

    /**
     * Hit-tests a touch-down in order: mask area (unless custom paint is on), then the current
     * layer's rotate area, then its translate area; anything else marks the gesture as starting
     * fresh. Returning true keeps the rest of the gesture coming to this view.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        var isNeedInit = false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            lastX = event.x
            lastY = event.y
            if (customPaintEnable) {
                inMask = false
            } else {
                inMask = maskRectF.contains(event.x, event.y)
            }
            if (!inMask) {
                if (currentLayer == null) {
                    isNeedInit = true
                } else {
                    // A rotate hit wins when both areas contain the point; either hit stops
                    // ancestors from intercepting the rest of the gesture.
                    if (currentLayer?.inRotateArea(event.x, event.y) == true) {
                        touchMode = TouchMode.ROTATE
                        TouchHelper.requestDisallowInterceptTouchEvent(this)
                    } else if (currentLayer?.inTranslateArea(event.x, event.y) == true) {
                        touchMode = TouchMode.TRANSLATE
                        TouchHelper.requestDisallowInterceptTouchEvent(this)
                    } else {
                        isNeedInit = true
                    }
                }
            } else {
                isNeedInit = true
            }

            // A fresh custom-paint gesture starts a new CUSTOM layer seeded with the touch-down
            // point; it is not in layers yet, so onDraw paints it separately.
            if (isNeedInit && customPaintEnable) {
                val layer = EditLayer(EditLayerType.CUSTOM, this)
                customLayer = layer
                if (layer.type == EditLayerType.CUSTOM) {
                    layer.points.clear()
                    layer.points.add(PointF(event.x, event.y))
                }
            }

            if (inMask) {
                // Locks the ViewPager2 so moves over the mask do not change the page; the up or
                // cancel branch unlocks it.
                setPagerInputDisabled(true)
            }
        } else if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            // Only rotate mode is driven here; a translate hit sets TRANSLATE, but this branch
            // moves no layer for it.
            if (!inMask && currentLayer != null && touchMode == TouchMode.ROTATE) {
                currentLayer?.onMove(event.x, event.y)
            }
            // A custom stroke in progress receives every move, whatever touchMode is.
            customLayer?.onMove(event.x, event.y)
            lastX = event.x
            lastY = event.y
        } else if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            touchMode = TouchMode.NONE
            setPagerInputDisabled(false)
            // isNeedInit is local and only set on touch-down, so here the stroke is kept only when
            // its point list holds more than one entry; a stroke with just the touch-down point is
            // discarded by the reset below.
            if ((customLayer != null && customLayer!!.points.size > 1) || isNeedInit) {
                addLayer(customLayer!!)
            }
            customLayer = null
        }
        // Both detectors see every event, including ones already handled above.
        gestureDetectorValue.onTouchEvent(event)
        scaleDetectorValue.run {
            // An IllegalArgumentException from either scale call ends handling of that event
            // silently.
            try {
                detector.onTouchEvent(event)
                handleTouchEvent(event)
            } catch (e: IllegalArgumentException) {
                // ignored
            }
        }
        return true
    }

    /**
     * Appends the layer above all others and selects it. A text layer also opens EditTextActivity
     * with its content, alpha and color as extras; onTextLayerParams later applies an incoming
     * TextLayerParams to whichever text layer is current.
     */
    fun addLayer(layer: EditLayer) {
        layers.add(layer)
        updateCurrentLayer(layer)
        if (layer.type == EditLayerType.TEXT) {
            context.apply {
                startActivity(Intent(this, EditTextActivity::class.java).apply {
                    putExtra("content", currentLayer!!.content)
                    putExtra("alpha", currentLayer!!.textPaint.alpha)
                    putExtra("textColor", currentLayer!!.textPaint.color)
                })
            }
        }
    }

    /**
     * Every selection change redraws so the frame and handles follow the new layer; null removes
     * them.
     */
    private fun updateCurrentLayer(layer: EditLayer?) {
        currentLayer = layer
        invalidate()
    }

    /**
     * Built on first use from the factory, which receives this view.
     */
    private val gestureDetectorValue: GestureDetector by lazy(GestureDetectorFactory(context, this))

    private val scaleDetectorValue: ScaleGestureController by lazy(TouchDetectorFactory(context, this))

    /**
     * Touch-down points inside this rectangle count as mask touches.
     */
    private val maskRectF: RectF = RectF()

    /**
     * Paints the layers in list order, then the unfinished custom stroke, then the current layer's
     * selection decoration, so the decoration ends on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (editLayer in layers) {
            editLayer.draw(canvas!!)
        }
        customLayer?.draw(canvas!!)
        currentLayer?.apply {
            when (type) {
                // For arrows the handles sit on the two endpoints rather than on the frame
                // corners.
                EditLayerType.ARROW -> {
                    mPaint.strokeWidth = borderWidth
                    canvas!!.drawRoundRect(rect, cornerRadius, cornerRadius, mPaint)
                    iconMatrix.reset()
                    // Scales the icon so its width becomes iconSize, then shifts it by half that
                    // size so its centre lands on the point; with iconSize 48 and an icon 96 wide
                    // the factor is 0.5 and the icon's top-left lands 24 px up and left of the
                    // start point.
                    val startScale = iconSize * 1f / EditLayer.startIcon.width
                    iconMatrix.postScale(startScale, startScale)
                    if (type == EditLayerType.ARROW) {
                        iconMatrix.postTranslate(startX - iconSize / 2f, startY - iconSize / 2f)
                    } else {
                        iconMatrix.postTranslate(rect.left - iconSize / 2f, rect.top - iconSize / 2f)
                    }
                    canvas.drawBitmap(EditLayer.startIcon, iconMatrix, iconPaint)

                    iconMatrix.reset()
                    val endScale = iconSize * 1f / EditLayer.endIcon.width
                    iconMatrix.postScale(endScale, endScale)
                    if (type == EditLayerType.ARROW) {
                        iconMatrix.postTranslate(endX - iconSize / 2f, endY - iconSize / 2f)
                    } else {
                        iconMatrix.postTranslate(rect.right - iconSize / 2f, rect.bottom - iconSize / 2f)
                    }
                    canvas.drawBitmap(EditLayer.endIcon, iconMatrix, iconPaint)
                }
                EditLayerType.CUSTOM -> {
                }
                EditLayerType.TEXT -> {
                    // Stores the text corners mapped by the layer matrix in mappedTextPoints.
                    matrix.mapPoints(mappedTextPoints, textPoints)
                    canvas!!.save()
                    // setMatrix replaces the canvas transform, so the text frame is drawn purely
                    // in the layer's own coordinates.
                    canvas.setMatrix(matrix)
                    // Divides by the matrix scale so the frame keeps borderWidth on screen: with
                    // borderWidth 4 and a layer scaled by 2 the stroke is 2 in layer units, which
                    // the matrix turns back into 4.
                    val strokeScale = borderWidth / MatrixUtils.getScale(matrix)
                    mPaint.strokeWidth = strokeScale
                    canvas.drawRoundRect(textRect, cornerRadius, cornerRadius, mPaint)
                    canvas.restore()

                    val scale = MatrixUtils.getScale(matrix)
                    startIconMatrix.set(matrix)
                    // Cancels the layer's scale around the top-left text corner, so the handle
                    // follows the corner's rotation and position but not its zoom.
                    // mappedStartIconPoints are taken from this matrix before the icon's own size
                    // and centring are added.
                    startIconMatrix.preScale(1f / scale, 1f / scale, textRect.left, textRect.top)
                    startIconMatrix.mapPoints(mappedStartIconPoints, startIconPoints)
                    val startIconScale = iconSize * 1f / EditLayer.startIcon.width
                    startIconMatrix.preScale(startIconScale, startIconScale, textRect.left, textRect.top)
                    // Shifting by half the bitmap size before scaling around the corner centres
                    // the handle on the corner at iconSize width on screen.
                    startIconMatrix.preTranslate(-EditLayer.startIcon.width / 2f, -EditLayer.startIcon.height / 2f)
                    canvas.save()
                    canvas.setMatrix(startIconMatrix)
                    canvas.drawBitmap(EditLayer.startIcon, textRect.left, textRect.top, mPaint)
                    canvas.restore()
                    endIconMatrix.set(matrix)
                    endIconMatrix.preScale(1f / scale, 1f / scale, textRect.right, textRect.bottom)
                    endIconMatrix.mapPoints(mappedEndIconPoints, endIconPoints)
                    // The end handle repeats the same steps on the bottom-right corner, using
                    // textEndIcon instead of endIcon.
                    val endIconScale = iconSize * 1f / EditLayer.textEndIcon.width
                    endIconMatrix.preScale(endIconScale, endIconScale, textRect.right, textRect.bottom)
                    endIconMatrix.preTranslate(-EditLayer.textEndIcon.width / 2f, -EditLayer.textEndIcon.height / 2f)
                    canvas.save()
                    canvas.setMatrix(endIconMatrix)
                    canvas.drawBitmap(EditLayer.textEndIcon, textRect.right, textRect.bottom, mPaint)
                    canvas.restore()
                }
                else -> {
                    // Other layers get a plain frame around rect, with handles centred on its
                    // top-left and bottom-right corners.
                    mPaint.strokeWidth = borderWidth
                    canvas!!.drawRoundRect(rect, cornerRadius, cornerRadius, mPaint)
                    iconMatrix.reset()
                    val startScale = iconSize * 1f / EditLayer.startIcon.width
                    iconMatrix.postScale(startScale, startScale)
                    if (type == EditLayerType.ARROW) {
                        iconMatrix.postTranslate(startX - iconSize / 2f, startY - iconSize / 2f)
                    } else {
                        iconMatrix.postTranslate(rect.left - iconSize / 2f, rect.top - iconSize / 2f)
                    }
                    canvas.drawBitmap(EditLayer.startIcon, iconMatrix, iconPaint)

                    iconMatrix.reset()
                    val endScale = iconSize * 1f / EditLayer.endIcon.width
                    iconMatrix.postScale(endScale, endScale)
                    if (type == EditLayerType.ARROW) {
                        iconMatrix.postTranslate(endX - iconSize / 2f, endY - iconSize / 2f)
                    } else {
                        iconMatrix.postTranslate(rect.right - iconSize / 2f, rect.bottom - iconSize / 2f)
                    }
                    canvas.drawBitmap(EditLayer.endIcon, iconMatrix, iconPaint)
                }
            }
        }
    }

    /**
     * Lays out a single content view, drawn scaled by watermarkScale and rotated about its
     * top-left corner, at a corner of the padded area picked by mOrientation. contentBounds is the
     * unscaled rectangle passed to layout and visibleRect the scaled footprint on screen; both
     * move together, and visibleRect alone is used for dragging and clamping.
     */
    @SuppressLint("ViewConstructor")
    class Watermark(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs, 0, 0) {

        /**
         * Time of the last touch-down, used on release to tell a tap from a longer press.
         */
        private var lastTapTime: Long = 0

        var listener: WatermarkTapListener? = null

        var content: View? = null

        private val contentBounds = Rect()
        /**
         * Public because TemplateView reports its top and left as topDistance and leftDistance.
         */
        val visibleRect = Rect()

        /**
         * 20 dp in pixels, kept from the padded edges when the initial position is computed; at
         * density 2 it is 40.
         */
        private val marginStart = (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            context.resources.displayMetrics
        ) * 20f).toInt()
        private val marginEnd = marginStart

        /**
         * Id of the selected template, or -1 when none; passed to the tap listener and returned by
         * getWatermarkId.
         */
        var lastId = -1

        private var dragging = false
        private val touchPoint = Point()
        /**
         * Drag distance gathered since the last layout; onLayout adds it once and zeroes it.
         */
        private var offsetX = 0
        private var offsetY = 0

        /**
         * 0 places the content upright at the bottom-left, 1 at the top-left rotated 90°, 2 at the
         * bottom-right rotated -90°.
         */
        var mOrientation = 0

        /**
         * Empty bounds make the next onLayout compute the corner position again, dropping any
         * drag.
         */
        fun clearBounds() {
            contentBounds.setEmpty()
            visibleRect.setEmpty()
            offsetX = 0
            offsetY = 0
        }

        /**
         * Views already added are removed and the position reset first. A negative id deselects;
         * otherwise lastId takes id only if a content view is still referenced, else -1.
         */
        fun selectContent(id: Int) {
            if (content != null) {
                removeAllViews()
                clearBounds()
            }

            if (id < 0) {
                lastId = -1
                content = null

                return
            }

            lastId = if (content == null) -1 else id
        }

        /**
         * A touch-down inside visibleRect is consumed, so under normal view dispatch
         * TemplateView's own onTouchEvent does not get that gesture and no layer is edited while
         * the watermark is dragged.
         */
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchPoint.set(e.x.toInt(), e.y.toInt())
                    dragging = visibleRect.contains(touchPoint.x, touchPoint.y)
                    lastTapTime = System.currentTimeMillis()
                    if (dragging) {
                        return true
                    }
                }

                MotionEvent.ACTION_MOVE -> if (dragging) {
                    val x = e.x.toInt()
                    val y = e.y.toInt()

                    offsetX += x - touchPoint.x
                    offsetY += y - touchPoint.y
                    // Point.set(x, y) through the index operator. Moving the reference point makes
                    // the offsets gather each change since the last MOVE until the next layout
                    // applies them.
                    touchPoint[x] = y

                    requestLayout()

                    return true
                }

                MotionEvent.ACTION_UP -> {
                    dragging = false

                    // The interval is measured from the touch-down, so any release within 150 ms
                    // counts as a tap, even after a short drag, and reports lastId.
                    val interval = System.currentTimeMillis() - lastTapTime
                    if (interval <= 150) {
                        listener?.onTapped(lastId)

                        return true
                    }
                }

                else -> {
                    // Cancel and other actions end a drag without a tap.
                    dragging = false
                }
            }

            return super.onTouchEvent(e)
        }

        /**
         * A null template deselects. Otherwise the content is reselected only for a new id or
         * missing content, data is bound when the content implements Impl, and its position is
         * recomputed from scratch.
         */
        fun setData(watermark: TemplateWatermark?) {
            if (watermark == null) {
                selectContent(-1)
            } else {
                val id = watermark.id.toInt()
                if (lastId != id || content == null) {
                    selectContent(id)
                }

                (content as? Impl)?.bindData(watermark)

                clearBounds()
                requestLayout()
            }
        }

        /**
         * Values other than 0, 1 and 2 are stored but leave the rotation as it was. The position
         * is reset only when content exists.
         */
        fun setOrientation(value: Int) {
            if (mOrientation != value) {
                mOrientation = value
                Log.v("TAG", "方向: $mOrientation")

                content?.apply {
                    when (mOrientation) {
                        0 -> rotation = 0.0f
                        1 -> rotation = 90.0f
                        2 -> rotation = -90.0f
                    }

                    clearBounds()
                    this@Watermark.requestLayout()
                }
            }
        }

        /**
         * Places the content only when it is not GONE. The first layout after the bounds are
         * cleared picks a corner; later layouts add the drag offsets instead. Either way the
         * footprint is then pushed back inside the padded area and the content is laid out at its
         * unscaled size.
         */
        override fun onLayout(
            changed: Boolean,
            l: Int,
            t: Int,
            r: Int,
            b: Int
        ) {
            content?.let {
                if (it.visibility == View.GONE) {
                    return
                }

                val offsetLeft: Int
                var offsetRight = 0
                var offsetTop = 0
                var offsetBottom = 0
                val start = paddingStart
                val end = width - paddingEnd
                val top = paddingTop
                val bottom = height - paddingBottom

                // These shadow the view's own width and height: from here on they are the
                // content's measured size.
                val width = it.measuredWidth
                val height = it.measuredHeight

                val visible = visibleRect
                if (contentBounds.isEmpty) {
                    // With content 200×100 and scale 0.8 the footprint is 160×80; the rotated
                    // orientations swap it to 80 wide and 160 tall.
                    val visibleWidth = (width * watermarkScale).toInt()
                    val visibleHeight = (height * watermarkScale).toInt()

                    when (mOrientation) {
                        1 -> {
                            // Orientation 1 anchors the footprint to the top-left corner, inset by
                            // the margins.
                            visible.left = start + marginEnd
                            visible.right = visible.left + visibleHeight
                            visible.top = top + marginStart
                            visible.bottom = visible.top + visibleWidth

                            // rotated 90° about its top-left corner, the content extends to the left
                            offsetLeft = visible.right
                            offsetTop = visible.top
                            offsetRight = offsetLeft + width
                            offsetBottom = offsetTop + height
                            contentBounds[offsetLeft, offsetTop, offsetRight] =
                                offsetBottom
                        }
                        2 -> {
                            // Orientation 2 anchors the footprint to the bottom-right corner,
                            // inset by the margins.
                            visible.right = end - marginEnd
                            visible.left = visible.right - visibleHeight
                            visible.bottom = bottom - marginStart
                            visible.top = visible.bottom - visibleWidth

                            // rotated -90° about its top-left corner, the content extends upwards
                            offsetLeft = visible.left
                            offsetTop = visible.bottom
                            offsetRight = offsetLeft + width
                            offsetBottom = offsetTop + height
                            contentBounds[offsetLeft, offsetTop, offsetRight] =
                                offsetBottom
                        }
                        0 -> {
                            // Orientation 0 anchors the footprint to the bottom-left corner; the
                            // upright content's top-left coincides with the footprint's.
                            visible.left = start + marginStart
                            visible.right = visible.left + visibleWidth
                            visible.bottom = bottom - marginEnd
                            visible.top = visible.bottom - visibleHeight

                            offsetLeft = visible.left
                            offsetTop = visible.top
                            offsetRight = offsetLeft + width
                            offsetBottom = offsetTop + height
                            contentBounds[offsetLeft, offsetTop, offsetRight] =
                                offsetBottom
                        }
                    }
                } else {
                    // The drag moves since the previous layout are added to the position found
                    // there, once.
                    visible.offset(offsetX, offsetY)
                    contentBounds.offset(offsetX, offsetY)
                    offsetX = 0
                    offsetY = 0
                }

                var dx = 0
                var dy = 0

                // Clamps the footprint into the padded area and moves the content by the same
                // amount; when it overflows both sides, the left or top edge wins. Example:
                // visible.left = -30 with start 0 gives dx = 30.
                if (visible.left < start) {
                    dx = start - visible.left
                } else if (visible.right > end) {
                    dx = end - visible.right
                }

                if (visible.top < top) {
                    dy = top - visible.top
                } else if (visible.bottom > bottom) {
                    dy = bottom - visible.bottom
                }

                visible.offset(dx, dy)
                contentBounds.offset(dx, dy)

                // Laid out at its measured size, not the scaled one; scaleX and scaleY shrink it
                // about the top-left so on screen it fills visibleRect.
                it.layout(contentBounds.left, contentBounds.top, contentBounds.right, contentBounds.bottom)
            }
        }

        /**
         * Children are measured with this view's own specs, so the content may measure up to the
         * full available size.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            measureChildren(widthMeasureSpec, heightMeasureSpec)

            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Takes its first child as the dialog when inflated and logs a warning when there is none.
     */
    class BottomDialog : ViewGroup {
        protected constructor(context: Context) : super(context)

        var dialog: View? = null
        var watermark: View? = null
        var closedListener: ClosedListener? = null

        fun setClosed(closed: Boolean) {
        }

        override fun onFinishInflate() {
            super.onFinishInflate()

            dialog = getChildAt(0)
            if (dialog == null) {
                Log.w("TAG", "${BottomDialog::class.java.canonicalName}: 缺少底部弹窗")
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            if (dialog != null) {
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            if (watermark != null) {
            }
        }

        interface ClosedListener
    }

    /**
     * Called by Watermark on a quick release with its lastId, which is -1 when nothing is
     * selected.
     */
    interface WatermarkTapListener {
        fun onTapped(id: Int)
    }

    /**
     * Content views implementing this get bindData from Watermark.setData and onTimeUpdated from
     * TemplateView.updateTime; other views get neither.
     */
    interface Impl {
        fun bindData(mask: TemplateWatermark)
        fun onTimeUpdated(f: TimeFormat?, now: Long)
    }

    interface EditWatermarkListener

    interface DialogListener

    /**
     * Walks up the ancestors to the nearest ViewPager2 and toggles its user input; with no
     * ViewPager2 above, nothing happens. onTouchEvent disables it for mask touches and re-enables
     * it on up or cancel.
     */
    fun setPagerInputDisabled(disabled: Boolean) {
        var parent: ViewParent? = this.parent
        while (parent != null) {
            if (parent is ViewPager2) {
                parent.isUserInputEnabled = !disabled
                return
            }
            parent = parent.getParent()
        }
    }

    /**
     * Forwards system time ticks to the view while the view is still reachable and has template
     * data.
     */
    class TimeTickReceiver(view: TemplateView) :
        BroadcastReceiver() {

        private val viewRef = WeakReference<TemplateView>(view)

        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            // Any action other than the time tick, including none, is ignored.
            if (intent.action == null || intent.action != Intent.ACTION_TIME_TICK) {
                return
            }

            // Once the view has been garbage-collected the tick is dropped.
            val view = viewRef.get() ?: return

            if (view.data != null) {
                view.updateTime(System.currentTimeMillis())
            }
        }
    }

    /**
     * Set by onTouchEvent on touch-down hits and reset to NONE on up or cancel.
     */
    enum class TouchMode {
        NONE,
        TRANSLATE,
        ROTATE
    }

    fun getWatermark(): View? {
        return watermarkView.content
    }

    fun getWatermarkId(): Int {
        return watermarkView.lastId
    }

    /**
     * Renders the content at its laid-out size, then returns a copy scaled by watermarkScale and
     * rotated like the on-screen watermark; Bitmap.createBitmap with a matrix sizes the result to
     * the transformed bounds, so content 200×100 at scale 0.8 and orientation 1 gives 80×160.
     * Returns null with no content; the content must already be laid out, because createBitmap
     * rejects a zero width or height.
     */
    fun getWatermarkBitmap(): Bitmap? {
        val view = getWatermark() ?: return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        println("bmpW::${bitmap.width}")
        println("bmpH::${bitmap.height}")
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        matrix.postScale(watermarkScale, watermarkScale, 0f, 0f)
        when (watermarkView.mOrientation) {
            1 -> {
                matrix.postRotate(90f, 0f, 0f)
            }
            2 -> {
                matrix.postRotate(-90f, 0f, 0f)
            }
            0 -> {
                matrix.postRotate(0f, 0f, 0f)
            }
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    fun getMCustomPaintEnable(): Boolean {
        return customPaintEnable
    }

    fun setMCustomPaintEnable(value: Boolean) {
        customPaintEnable = value
    }

    fun getMLastX(): Float {
        return lastX
    }

    fun setMLastX(value: Float) {
        lastX = value
    }

    fun getMLastY(): Float {
        return lastY
    }

    fun setMLastY(value: Float) {
        lastY = value
    }

    /**
     * Unlike updateCurrentLayer, setting this does not invalidate, so the selection decoration
     * changes only on the next redraw.
     */
    var mCurrentLayer: EditLayer?
        get() = currentLayer
        set(layer) {
            currentLayer = layer
        }

    /**
     * Returns the live list itself, so additions or removals through it change what onDraw paints.
     */
    val mLayerListData: ArrayList<EditLayer>
        get() = layers

    /**
     * The subscription lasts while the view is attached, so text results are only received during
     * that time.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    /**
     * Drops the EventBus subscription and the time receiver; nulling the receiver keeps a second
     * detach from unregistering it twice.
     */
    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        timeReceiver?.let(context::unregisterReceiver)
        timeReceiver = null
        super.onDetachedFromWindow()
    }

    /** The text editor's result goes to the text layer it was opened for, the current one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextLayerParams(params: TextLayerParams) {
        // Events that arrive while nothing is selected, or while the current layer is not a text
        // layer, are ignored.
        currentLayer?.takeIf { it.type == EditLayerType.TEXT }?.apply {
            content = params.content
            textPaint.color = params.textColor
            textPaint.alpha = params.alpha
            invalidate()
        }
    }

    /**
     * watermarkScale lives in the companion, so it is shared by every TemplateView and Watermark
     * in the process, and the last setData with a template decides it for all.
     */
    companion object {
        var watermarkScale = 0.8f

        /** Selects layer (none for null) for the template view's gesture helpers. */
        @JvmStatic
        fun selectLayer(view: TemplateView, layer: EditLayer?) = view.updateCurrentLayer(layer)

        /**
         * Reading the controller creates it on first access, just as a touch event would.
         */
        @JvmStatic
        fun peekScaleDetector(view: TemplateView): ScaleGestureController = view.scaleDetectorValue
    }
}
