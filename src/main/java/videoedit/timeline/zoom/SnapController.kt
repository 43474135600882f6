package videoedit.timeline.zoom

import android.content.Context
import com.dalnomex.tools.videoedit.weight.videoclip.SelectAreaView
import java.util.TreeSet
import app.video.edit.VideoMontageDragHandler
import app.common.util.AppUtils

/**
 * Snaps dragged times to nearby entries of snapTimes. Subclasses decide the distance threshold.
 */
abstract class SnapController(
    val context: Context,
) : SelectAreaView.SelectAreaListener {

    var snapped = false
    var speed = 0f
    var minSnapTime = 0L
    var maxSnapTime = Long.MAX_VALUE
    val snapTimes: TreeSet<Long> = TreeSet()
    var mode = -1

    override fun getDragMode(): Int = mode

    override fun setDragMode(mode: Int) {
        this.mode = mode
    }

    override fun onMove(timeMs: Long, flag: Boolean): Boolean = false

    abstract fun snapThreshold(): Long

    /**
     * The loop relies on snapTimes being ascending. A backward search keeps the last mark at or
     * before timeMs within the threshold, and the loop stops at the first mark outside the window.
     * A forward search stops at the first mark after timeMs, the nearest one, and keeps it only
     * when it lies within the threshold.
     */
    fun findSnapTime(timeMs: Long, backward: Boolean, inclusive: Boolean = false): Long {
        var snapTime = -1L

        for (candidate in snapTimes) {
            if (backward) {
                if (candidate <= timeMs) {
                    if (timeMs - candidate <= snapThreshold()) snapTime = candidate
                    continue
                }
            } else {
                if (candidate <= timeMs) continue
                if (candidate - timeMs <= snapThreshold()) {
                    snapTime = candidate
                }
            }
            break
        }

        if (snapTime == -1L) {
            // Fall back to the timeline's current offset if no snap times were found
            val timeLine = (this as VideoMontageDragHandler).timeline

            timeLine?.offset?.let { lastTime ->
                val withinThreshold = if (backward) {
                    lastTime <= timeMs && timeMs - lastTime <= snapThreshold()
                } else {
                    lastTime > timeMs && lastTime - timeMs <= snapThreshold()
                }
                if (withinThreshold) {
                    snapTime = lastTime
                }
            }
        }

        // A found snap time is clamped to the allowed range; only an in-range one counts as snapped
        val result = when {
            // With no snap found, timeMs is returned unchanged. A snap outside the min and max
            // range is clamped without vibrating or setting snapped, e.g. snap 6000 with max 5000
            // gives 5000.
            snapTime < 0L || snapTime == timeMs -> timeMs
            snapTime > maxSnapTime -> maxSnapTime
            snapTime < minSnapTime -> minSnapTime
            else -> {
                AppUtils.vibrate(context)
                speed = 0f
                // Only set here, never cleared by this method.
                snapped = true
                snapTime
            }
        }

        return result
    }
}
