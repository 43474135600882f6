/*
 * Shows an image that can be pinch-zoomed and can also be drawn beside a mirrored copy of itself.
 * Pinch events go from onTouchEvent to ScaleListener, which clamps a running scale and applies it
 * to the whole view through scaleX and scaleY, not to the image matrix. When symmetryType is not
 * NONE, onDraw builds a bitmap that holds the original and its mirror side by side, then caches
 * it. Setting a new image or symmetry type recycles that cache, so the next draw rebuilds it.
 */
package com.taltelin.smcqdybfq.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView


/**
 * 可以进行缩放和对称轴调整的ImageView
 *
 */
class ScaleImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    enum class SymmetryType {
        NONE,             // 正常
        HORIZONTAL,       // 水平方向翻转（左右翻转）
        VERTICAL,         // 垂直方向翻转（上下翻转）
        BOTH              // 水平轴和垂直轴都对称
    }

    /**
     * The cache is cleared and a redraw requested only on a real change; assigning the current
     * value does nothing.
     */
    var symmetryType: SymmetryType = SymmetryType.NONE
        set(value) {
            if (field != value) {
                field = value
                clearCachedBitmap()
                invalidate()
            }
        }

    /**
     * The same matrix serves every rebuild and is reset before each new flip is set.
     */
    private val matrix = Matrix()
    private val scaleDetector: ScaleGestureDetector
    var minimumScale = 1f
    var maximumScale = 5f
    /**
     * Running zoom factor; each pinch step multiplies it, and it stays between minimumScale and
     * maximumScale.
     */
    var scale = 1f

    /**
     * Owned by this view: onDraw builds it and clearCachedBitmap recycles it before dropping it.
     */
    private var cachedBitmap: Bitmap? = null

    init {
        scaleDetector = ScaleGestureDetector(context, ScaleListener())
        this.scaleType = ImageView.ScaleType.MATRIX
    }

    /**
     * Recycling frees the pixels at once; the null and isRecycled checks let this run any number
     * of times.
     */
    fun clearCachedBitmap() {
        cachedBitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        cachedBitmap = null
    }

    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale *= detector.scaleFactor
            // Clamps to the range; e.g. 4.5 × 1.2 = 5.4 becomes 5, and 1.0 × 0.8 = 0.8 becomes 1.
            scale = Math.max(minimumScale, scale.coerceAtMost(maximumScale))
            scaleX = scale
            scaleY = scale

            return true
        }
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        // Any new image makes the composite built from the old one stale.
        clearCachedBitmap()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        clearCachedBitmap()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        clearCachedBitmap()
    }

    /**
     * NONE and an empty drawable skip the cache and use the ImageView's normal matrix drawing.
     */
    override fun onDraw(canvas: Canvas) {
        // 如果没有对称效果或没有图片，直接绘制
        if (symmetryType == SymmetryType.NONE || drawable == null) {
            super.onDraw(canvas)
            return
        }

        // 没有缓存的bitmap或已被回收时，重新生成
        if (cachedBitmap == null || cachedBitmap!!.isRecycled) {
            // 尝试从drawable获取bitmap
            val bitmap = drawable?.let {
                when (it) {
                    is BitmapDrawable -> it.bitmap
                    else -> {
                        // 对于非BitmapDrawable，如VectorDrawable，创建一个位图
                        // Rasterized at the drawable's intrinsic size; one without (a colour, an
                        // unsized shape) fills the view, as the default draw shows it.
                        val width = if (it.intrinsicWidth > 0) it.intrinsicWidth else this.width
                        val height = if (it.intrinsicHeight > 0) it.intrinsicHeight else this.height
                        // ARGB_8888 keeps the drawable's transparency in the raster.
                        val generatedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val tempCanvas = Canvas(generatedBitmap)
                        it.setBounds(0, 0, tempCanvas.width, tempCanvas.height)
                        it.draw(tempCanvas)
                        generatedBitmap
                    }
                }
            }

            // 如果能获取到bitmap，进行对称变换
            if (bitmap != null && !bitmap.isRecycled) {
                // 重置并应用对称变换
                matrix.reset()

                // 对称轴变换
                when (symmetryType) {
                    SymmetryType.HORIZONTAL -> {
                        // 左右翻转
                        matrix.setScale(-1f, 1f)
                        matrix.postTranslate(bitmap.width.toFloat(), 0f)
                    }
                    SymmetryType.VERTICAL -> {
                        // 上下翻转
                        matrix.setScale(1f, -1f)
                        matrix.postTranslate(0f, bitmap.height.toFloat())
                    }
                    SymmetryType.BOTH -> {
                        // 水平轴和垂直轴都对称（上下左右翻转）
                        matrix.setScale(-1f, -1f)
                        matrix.postTranslate(bitmap.width.toFloat(), bitmap.height.toFloat())
                    }
                    else -> { /* 不需要变换 */ }
                }

                // 创建新的bitmap并缓存
                try {
                    // 使用原始bitmap创建变换后的bitmap
                    if (symmetryType != SymmetryType.NONE) {
                        // 创建变换后的bitmap
                        val transformedBitmap = Bitmap.createBitmap(
                            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

                        // 创建一个新的bitmap用于容纳原图和变换后的图：原图在左，变换后的图在右
                        val combinedBitmap = Bitmap.createBitmap(
                            transformedBitmap.width + bitmap.width,
                            Math.max(bitmap.height, transformedBitmap.height),
                            Bitmap.Config.ARGB_8888)
                        // The composite is twice the source width: a 200 × 100 source gives 400 ×
                        // 100, with the original at x 0–199 and the mirror at 200–399.
                        val combinedCanvas = Canvas(combinedBitmap)
                        combinedCanvas.drawBitmap(bitmap, 0f, 0f, null)
                        combinedCanvas.drawBitmap(transformedBitmap, bitmap.width.toFloat(), 0f, null)
                        cachedBitmap = combinedBitmap
                    } else {
                        // 无变换时直接使用原图
                        cachedBitmap = bitmap
                    }
                } catch (e: Exception) {
                    // On failure the cache stays null, so this draw falls back to the default
                    // drawing and the next draw tries the build again.
                    e.printStackTrace()
                }
            }
        }

        // 绘制缓存的bitmap，没有缓存时使用默认绘制
        val cached = cachedBitmap
        if (cached != null) {
            // Drawn at the view's origin in bitmap pixels, without the scale type or image matrix
            // that the default drawing applies.
            canvas.drawBitmap(cached, 0f, 0f, null)
        } else {
            super.onDraw(canvas)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every event goes to the detector and the ImageView's own touch handling is never called;
        // returning true keeps the gesture coming.
        scaleDetector.onTouchEvent(event!!)
        return true
    }
}
