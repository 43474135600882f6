package videoedit.timeline.zoom

import app.common.util.AppUtils

/**
 * Record the current display state of the time axis. All parameters are absolute values.
 */
class TimeLineValue {

    /**
     * Current offset time, kept between zero and the maximum offset
     */
    var offset: Long = TimelineConstants.DEFAULT_ZERO.toLong()
        set(value) {
            // Negative values become zero and values above maxOffset become maxOffset. Set
            // maxOffset first, because lowering it later does not re-clamp the offset.
            var newOffset=value
            field = when {
                newOffset < 0 -> TimelineConstants.DEFAULT_ZERO.toLong()
                newOffset > maxOffset -> maxOffset
                else -> newOffset
            }
        }

    /**
     * The maximum offset value
     */
    var maxOffset: Long = TimelineConstants.DEFAULT_ZERO.toLong()

    /**
     * The pixel width of one second at scale 1
     */
    var basePixelWidth: Float = 1f

    /**
     * The width of a second in the current pixels
     */
    var pixelsPerSecond: Float = 1f

    /**
     * At 130 px/s, 65 px gives 500 ms. The result truncates toward zero, so a few pixels can give
     * 0.
     */
    fun pixelsToMs(value: Float): Long {
        return (value * 1000 / pixelsPerSecond).toLong()
    }

    fun msToPixels(value: Long): Float {
        return value * pixelsPerSecond / 1000
    }

    /**
     * Pixel width used to derive the scale limits
     */
    val paddingPx: Int = AppUtils.dp2px(AppUtils.getAppContext(), 48.0F)

    /**
     * Current scaling ratio in pixels
     */
    var scale: Float = 1f
        set(value) {
           var newValue = value
            field = when {
                newValue < minScale -> minScale
                newValue > maxScale -> maxScale
                else -> newValue
            }
            // pixelsPerSecond always follows the clamped scale.
            pixelsPerSecond = basePixelWidth * field
        }

    /**
     * Maximum scale
     */
    var maxScale = 1f
        private set

    /**
     * Minimum scale
     */
    var minScale = 0.5f
        private set

    /**
     * Default resolution in ms
     */
    var baseIntervalMs: Long = 250L

    /**
     * The Interval of ticks is 100ms
     */
    val tickIntervalMs: Long = 100L


    /**
     * Recalculate zoom ratio
     *
     * @param isFirst Keeps the current scale when true, otherwise resets it to 1
     */
    fun resetScale(isFirst: Boolean) {
        val basePixelWidth = AppUtils.dp2px(AppUtils.getAppContext(), 65.0f).toFloat()
        this.basePixelWidth = basePixelWidth
        this.pixelsPerSecond = basePixelWidth * scale

        val newPerSecond = this.pixelsPerSecond
        // maxScale makes baseIntervalMs span paddingPx. At 3x density, 144 * 1000 / 195 / 250 is
        // about 2.95.
        this.maxScale = paddingPx * 1000 / basePixelWidth / baseIntervalMs
        // minScale fits the whole maxOffset into paddingPx, so maxOffset should be set before this
        // call.
        this.minScale = (paddingPx * 1000f / maxOffset) / basePixelWidth
        // With isFirst, the current scale is kept but clamped to the new limits. The setter then
        // recomputes pixelsPerSecond.
        this.scale = if (isFirst) newPerSecond / basePixelWidth else 1.0f
    }

    interface TimeLineListener {
        fun setTimeLineValue(timeLineValue: TimeLineValue?)
        fun onTimeLineUpdate()
        fun onTimeLineStopped()
    }
}
