/*
 * Keeps one editable overlay of the photo editor: its geometry, how it draws and how a touch is
 * classified against it. init places a new layer at the view's centre; the owning TemplateView
 * then drives it through draw, onMove and the hit tests. Rectangles, arrows and strokes keep view
 * coordinates, whose bounds updateBounds widens by the stroke width; a text keeps a box around its
 * own origin that draw rebuilds, so its hit tests map the touch back through the inverse matrix.
 */
package app.photoedit.template.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.dalnomex.tools.youmeng.photoedit.TemplateView
import com.taltelin.smcqdybfq.R
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * One layer of the photo editor in its TemplateView's coordinates. Rectangles, arrows and strokes
 * live in bounds and their points; a text lives in textRect around its own origin, placed by matrix.
 * The delete handle sits at the top-left corner (the arrow's start), the resize handle at the
 * bottom-right one (the arrow's end).
 */
class EditLayer(val type: LayerType, val view: TemplateView) {

    /**
     * Pixels per dp; every size below is given in dp and multiplied by it, e.g. 4 dp is 12 px at
     * density 3.
     */
    private val density = view.resources.displayMetrics.density

    /**
     * Read once when paint is built; assigning it later leaves paint's colour as it was.
     */
    var color = Color.RED

    /** Draws the layer; a text layer's text paint is the same object. */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = this@EditLayer.color
        style = if (type == LayerType.RECT || type == LayerType.TEXT) Paint.Style.FILL else Paint.Style.STROKE
        strokeWidth = 4 * density
        strokeCap = Paint.Cap.ROUND
        textSize = 28 * density
        // CENTER makes drawText's x the middle of the text, which draw takes from textRect's
        // centre, 0.
        textAlign = Paint.Align.CENTER
    }

    /**
     * Same object as paint, so a change of text size also changes the width updateTextRect
     * measures.
     */
    val textPaint: Paint
        get() = paint

    /** Draws the selection frame. */
    val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }

    val iconPaint = Paint(Paint.FILTER_BITMAP_FLAG)

    var content = ""

    var text: String
        get() = content
        set(value) {
            content = value
        }

    val points = mutableListOf<PointF>()
    var startX = 0f
    var startY = 0f
    var endX = 0f
    var endY = 0f

    val bounds = RectF()

    val rect: RectF
        get() = bounds

    val hitRect = RectF()
    /**
     * The text box in the layer's own coordinates, baseline at y 0, rebuilt on every draw.
     */
    val textRect = RectF()

    val borderWidth = 2 * density
    val cornerRadius = 4 * density
    /**
     * Handle size in pixels, and the tolerance each way that inRotateArea allows around a handle.
     */
    val iconSize = (24 * density).toInt()

    /** Side of the square around the delete handle that takes a tap. */
    val strokeWidth = iconSize.toFloat()
    val margin = 0f
    /**
     * Smallest text box width, so short or empty text still has a box to grab.
     */
    val minSize = 40 * density

    val matrix = Matrix()
    val iconMatrix = Matrix()
    val startIconMatrix = Matrix()
    val endIconMatrix = Matrix()
    val textPoints = FloatArray(2)
    val mappedTextPoints = FloatArray(2)
    val startIconPoints = FloatArray(2)
    val mappedStartIconPoints = FloatArray(2)
    val endIconPoints = FloatArray(2)
    val mappedEndIconPoints = FloatArray(2)

    /** How a text layer's handles are tested; only the delete handle takes taps. */
    var mode = 0

    init {
        loadIcons(view)
        // A new layer starts in the middle of the view, a third of its shorter side across.
        val side = min(view.width, view.height) / 3f
        // Before layout the width and height are 0, so side and centre are 0 too; a 900 × 1500
        // view gives side 300, centre (450, 750) and a rect from (300, 600) to (600, 900).
        val cx = view.width / 2f
        val cy = view.height / 2f
        when (type) {
            LayerType.RECT -> bounds.set(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2)
            LayerType.ARROW -> {
                startX = cx - side / 2
                startY = cy
                endX = cx + side / 2
                endY = cy
                updateBounds()
            }
            LayerType.TEXT -> matrix.setTranslate(cx, cy)
            LayerType.CUSTOM -> {
            }
        }
    }

    fun draw(canvas: Canvas) {
        when (type) {
            LayerType.RECT -> canvas.drawRect(bounds, paint)
            LayerType.TEXT -> {
                // Rebuilt before drawing so the box follows the current content and text size.
                updateTextRect()
                canvas.save()
                // concat adds the layer's placement on top of the canvas's existing transform;
                // save and restore keep it from reaching later layers.
                canvas.concat(matrix)
                // Baseline at y 0 of the layer's space, so ascent sits above the origin and
                // descent below it.
                canvas.drawText(content, textRect.centerX(), 0f, paint)
                canvas.restore()
            }
            LayerType.ARROW -> canvas.drawLine(startX, startY, endX, endY, paint)
            // Segments join consecutive points; with fewer than two points nothing is drawn.
            LayerType.CUSTOM -> for (i in 1 until points.size) {
                canvas.drawLine(points[i - 1].x, points[i - 1].y, points[i].x, points[i].y, paint)
            }
        }
    }

    /** A stroke grows by the point; a text scales about its centre as the resize handle moves. */
    fun onMove(x: Float, y: Float) {
        if (type == LayerType.CUSTOM) {
            points.add(PointF(x, y))
            updateBounds()
            view.invalidate()
        } else if (type == LayerType.TEXT) {
            // The text's centre mapped into view coordinates, used as the scaling pivot.
            val centre = floatArrayOf(textRect.centerX(), textRect.centerY())
            matrix.mapPoints(centre)
            // Ratio of the new to the previous distance from the centre: 100 px then 150 px scales
            // by 1.5, and moving inward shrinks it.
            val before = hypot(view.getMLastX() - centre[0], view.getMLastY() - centre[1])
            val after = hypot(x - centre[0], y - centre[1])
            // Skips a previous touch exactly on the centre, which would divide by zero.
            if (before > 0f) {
                matrix.postScale(after / before, after / before, centre[0], centre[1])
                view.invalidate()
            }
        }
    }

    /**
     * Only arrows and strokes change, and both end up widened by paint.strokeWidth on every side;
     * at 12 px an arrow at y 750 from x 300 to 600 becomes 288..612 by 738..762.
     */
    fun updateBounds() {
        if (type == LayerType.ARROW) {
            // min and max let an arrow point either way: start (600, 750) and end (300, 750) still
            // give left 300 and right 600.
            bounds.set(min(startX, endX), min(startY, endY), max(startX, endX), max(startY, endY))
        } else if (type == LayerType.CUSTOM && points.isNotEmpty()) {
            // Seeded with the first point, because union on a fresh rect would also take in its
            // (0, 0) corner.
            bounds.set(points[0].x, points[0].y, points[0].x, points[0].y)
            points.forEach { bounds.union(it.x, it.y) }
        } else {
            return
        }
        // A line has no area; the touch slop around it does.
        bounds.inset(-paint.strokeWidth, -paint.strokeWidth)
    }

    fun hitTest(x: Float, y: Float): Boolean {
        if (type != LayerType.TEXT) {
            return bounds.contains(x, y)
        }
        // Maps the touch into the text's own coordinates, where textRect lives, so scaling and
        // moving are undone.
        val inverse = Matrix()
        // For a matrix that cannot be inverted, invert returns false and leaves inverse as
        // identity, so the raw point is tested.
        matrix.invert(inverse)
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        return textRect.contains(point[0], point[1])
    }

    fun inTranslateArea(x: Float, y: Float): Boolean = hitTest(x, y)

    fun inRotateArea(x: Float, y: Float): Boolean {
        val handleX = when (type) {
            LayerType.TEXT -> mappedEndIconPoints[0]
            LayerType.ARROW -> endX
            else -> bounds.right
        }
        val handleY = when (type) {
            LayerType.TEXT -> mappedEndIconPoints[1]
            LayerType.ARROW -> endY
            else -> bounds.bottom
        }
        // Accepts a square 2 × iconSize wide around the handle; at iconSize 72 a touch up to 72 px
        // off on each axis counts.
        return abs(x - handleX) <= iconSize && abs(y - handleY) <= iconSize
    }

    /** A tap here keeps the layer selected; a tap on a text's body instead opens its editor. */
    fun containsTouch(x: Float, y: Float): Boolean =
        inRotateArea(x, y) || (type != LayerType.TEXT && hitTest(x, y))

    /** Whether (x, y) is on a text layer's delete handle. */
    fun hitTestText(mode: Int, x: Int, y: Int): Boolean =
        abs(x - mappedStartIconPoints[0]) <= strokeWidth / 2 && abs(y - mappedStartIconPoints[1]) <= strokeWidth / 2

    private fun updateTextRect() {
        // Empty text measures 0, so the box is minSize wide, 120 px at density 3.
        val halfWidth = max(paint.measureText(content), minSize) / 2
        val metrics = paint.fontMetrics
        // ascent is negative and descent positive, so the box spans the glyphs around the baseline
        // at 0.
        textRect.set(-halfWidth, metrics.ascent, halfWidth, metrics.descent)
        textPoints[0] = textRect.centerX()
        textPoints[1] = textRect.centerY()
        startIconPoints[0] = textRect.left
        startIconPoints[1] = textRect.top
        endIconPoints[0] = textRect.right
        endIconPoints[1] = textRect.bottom
    }

    companion object {
        /**
         * Shared by all layers and loaded once per process, by the first layer's init.
         */
        lateinit var startIcon: Bitmap
        lateinit var endIcon: Bitmap
        lateinit var textEndIcon: Bitmap

        private fun loadIcons(view: View) {
            // Only startIcon is checked because all three are set together.
            if (::startIcon.isInitialized) return
            startIcon = ContextCompat.getDrawable(view.context, R.drawable.icon_layer_delete)!!.toBitmap()
            endIcon = ContextCompat.getDrawable(view.context, R.drawable.icon_layer_scale)!!.toBitmap()
            textEndIcon = endIcon
        }
    }
}
