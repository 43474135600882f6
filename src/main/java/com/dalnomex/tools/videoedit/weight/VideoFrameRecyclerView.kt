/*
 * Turns the clips into a flat list of frame slices and shows them as a horizontal strip, with
 * bitmaps taken from the shared VideoSplitter. refreshFrames rebuilds the slices from the clips
 * and the timeline's scale. onTimeLineUpdate scrolls the strip to the timeline's offset, measured
 * against scrolledX, which onScrolled keeps current. Call setTimeLineValue and setVideoData before
 * refreshFrames, because setVideoData itself lays out nothing.
 */
package com.dalnomex.tools.videoedit.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.AppUtils
import app.player.release.VideoSplitter
import videoedit.timeline.zoom.TimeLineValue
import videoedit.timeline.zoom.VideoClip
import videoedit.timeline.zoom.VideoFrameData

/**
 * The frame strip under the timeline: each clip's kept part as frames one split interval apart,
 * as wide as the timeline's scale makes them, scrolled so the timeline's time sits at its centre.
 */
class VideoFrameRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs), TimeLineValue.TimeLineListener {

    /** Half the gap drawn between two clips. */
    val halfDurationSpace = AppUtils.dp2px(context, 2f)
    private var clips: List<VideoClip> = emptyList()
    private var timeLine: TimeLineValue? = null
    private val frames = mutableListOf<VideoFrameData>()
    private var scrolledX = 0
    private var border = true
    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = 0xFFFFFFFF.toInt()
        strokeWidth = AppUtils.dp2px(context, 2f).toFloat()
    }

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        clipToPadding = false
        adapter = FrameAdapter()
    }

    fun setVideoData(list: List<VideoClip>) {
        clips = list
        // Only redraws the existing frames when the splitter has new bitmaps; the frame list is
        // rebuilt only by refreshFrames.
        VideoSplitter.instance?.onFramesReady = { adapter?.notifyDataSetChanged() }
    }

    /** Lays the frames out again after the clips or the timeline's scale changed. */
    fun refreshFrames() {
        frames.clear()
        val line = timeLine ?: return
        // Falls back to 3000 ms slices when there is no splitter.
        val interval = VideoSplitter.instance?.intervalMs?.toLong() ?: 3000L
        clips.forEachIndexed { index, clip ->
            var time = clip.startAtMs
            while (time < clip.endAtMs) {
                // Cuts fall on multiples of interval in source time. Example: interval 3000 on a
                // clip from 1000 to 8000 ms gives slices at 1000 (2000 ms), 3000 (3000 ms) and
                // 6000 (2000 ms).
                val length = minOf(interval - time % interval, clip.endAtMs - time)
                // The width comes from the timeline's scale and is never below 1 px. The first
                // slice of every clip after the first gets a left offset of twice
                // halfDurationSpace, which forms the gap between clips.
                frames.add(VideoFrameData(clip, time, length, maxOf(1, line.msToPixels(length).toInt()),
                    time == clip.startAtMs, time + length >= clip.endAtMs, if (index > 0 && time == clip.startAtMs) halfDurationSpace * 2 else 0))
                time += length
            }
        }
        adapter?.notifyDataSetChanged()
        // Deferred so the scroll applies after the new items have been laid out.
        post { onTimeLineUpdate() }
    }

    /** The clip under [x] (in this view), or null outside the strip. */
    fun findClipAt(x: Float): VideoClip? {
        val line = timeLine ?: return null
        // Converts the view x to a strip position by removing the padding and adding the scroll,
        // then converts that position to ms.
        var time = line.pixelsToMs(x - paddingLeft + scrolledX)
        if (time < 0) return null
        // Example: with clips of 4000 and 6000 ms, a time of 5500 ms is past the first clip, and
        // the remaining 1500 ms falls in the second.
        for (clip in clips) {
            if (time < clip.durationMs) return clip
            time -= clip.durationMs
        }
        return null
    }

    fun setHasBorder(hasBorder: Boolean) {
        border = hasBorder
        invalidate()
    }

    override fun setTimeLineValue(timeLineValue: TimeLineValue?) {
        timeLine = timeLineValue
    }

    override fun onTimeLineUpdate() {
        val line = timeLine ?: return
        // Scrolls by the difference to the target. Example: an offset of 500 px with scrolledX at
        // 320 scrolls 180 px.
        scrollBy(line.msToPixels(line.offset).toInt() - scrolledX, 0)
    }

    override fun onTimeLineStopped() {
    }

    override fun onScrolled(dx: Int, dy: Int) {
        scrolledX += dx
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (border && frames.isNotEmpty()) {
            // This is the strip's start on screen; adding every width and offset gives its end, so
            // one border frames all clips together.
            val left = (paddingLeft - scrolledX).toFloat()
            val right = left + frames.sumOf { it.frameWidth + it.offsetX }
            canvas.drawRect(left, 0f, right, height.toFloat(), borderPaint)
        }
    }

    private inner class FrameAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val image = ImageView(parent.context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            return object : ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val frame = frames[position]
            val image = holder.itemView as ImageView
            // Set on every bind, because a recycled holder carries another frame's width.
            image.layoutParams = LayoutParams(frame.frameWidth, ViewGroup.LayoutParams.MATCH_PARENT).apply { leftMargin = frame.offsetX }
            image.setImageBitmap(VideoSplitter.instance?.getFrame(frame.videoData.originalFilePath, frame.time))
        }

        override fun getItemCount() = frames.size
    }
}
