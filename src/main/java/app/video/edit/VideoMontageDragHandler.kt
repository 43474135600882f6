/*
 * Drag handler for the montage timeline's selection. Each scroll call moves either the start or
 * the end of the selected segment, applies snapping and clamps, and resizes selectArea. When the
 * drag direction requires it, the timeline offset is shifted too, and then the activity redraws
 * the segment. Ending a drag resets the snap bounds and stops playback and its timer.
 */
package app.video.edit

import android.content.Context
import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.VideoMontageActivity
import kotlin.math.abs
import videoedit.timeline.zoom.SnapController

class VideoMontageDragHandler(
    private val activity: VideoMontageActivity,
    context: Context
) : SnapController(context) {
    private val binding get() = activity.viewDataBinding
    val timeline = activity.timeLineState
    /**
     * Never changed here, so drag amounts map one to one onto segment milliseconds.
     */
    private var scale = 1f

    override fun prepare() {

    }

    /**
     * 拖动选区的左边界或右边界
     * @param [snapTimeStart] 左边界的拖动量
     * @param [snapTimeEnd] 右边界的拖动量
     *
     * @return 边界是否移动
     */
    override fun onScroll(snapTimeStart: Long, snapTimeEnd: Long, isDirection: Boolean): Boolean {

        // While snapped, drag amounts build up in speed and are consumed without moving anything.
        // Once they exceed twice the snap threshold, the snap is released and this call moves the
        // edge normally.
        if (snapped) {
            speed += snapTimeStart + snapTimeEnd
            if (abs(speed) < snapThreshold() * 2) return true
            speed = 0f
            snapped = false
        }

        // Without a selected segment, nothing can be dragged and the call reports no movement.
        val segment = activity.selectedSegment ?: return false
        if (snapTimeStart != 0L) {
            //拖动左侧
            val left = segment.startAtMs
            segment.startAtMs = left + (snapTimeStart * scale).toLong()


            // Moves startAtMs by the gap between selectArea.startTime and the snap target found in
            // the drag direction. For example, with startTime 5000 and a target of 4800, startAtMs
            // drops by 200.
            segment.startAtMs =
                findSnapTime(
                    binding.selectArea.startTime,
                    snapTimeStart < 0
                ) - binding.selectArea.startTime + segment.startAtMs

            // Clamps the start to the range from 0 to endAtMs minus tickIntervalMs. With endAtMs
            // 3000 and a tick of 1000, the start can be at most 2000.
            if (segment.startAtMs < 0) {
                segment.startAtMs = 0
            }
            if (segment.startAtMs > segment.endAtMs - timeline.tickIntervalMs) {
                segment.startAtMs = segment.endAtMs - timeline.tickIntervalMs
            }
            // The select area's startTime stays fixed, so only its endTime follows the segment's
            // new durationMs.
            binding.selectArea.endTime = binding.selectArea.startTime + segment.durationMs
            // The net movement after scaling, snapping and both clamps. This can be 0 even when
            // the drag was not.
            val offset = segment.startAtMs - left

            if (isDirection) {
                // Pulls the timeline back by the movement, floored at 0. A start moved by +500 ms
                // lowers timeline.offset by 500.
                timeline.offset = timeline.offset - (offset / scale).toLong()
                if (timeline.offset < 0) {
                    timeline.offset = 0
                }
            }
            activity.updateSegmentUi()
            return offset != 0L
        } else if (snapTimeEnd != 0L) {
            //拖动右侧
            val right = segment.endAtMs
            segment.endAtMs = right + (snapTimeEnd * scale).toLong()
            // Updated before snapping so that findSnapTime measures from the tentative end edge.
            binding.selectArea.endTime = binding.selectArea.startTime + segment.durationMs
            segment.endAtMs = findSnapTime(
                binding.selectArea.endTime,
                snapTimeEnd < 0
            ) - binding.selectArea.endTime + segment.endAtMs

            // The end is first kept at least one tick past the start and then capped at
            // originalDurationMs. When both limits conflict, the cap wins.
            if (segment.endAtMs < segment.startAtMs + timeline.tickIntervalMs) {
                segment.endAtMs = segment.startAtMs + timeline.tickIntervalMs
            }

            if (segment.endAtMs > segment.originalDurationMs) {
                segment.endAtMs = segment.originalDurationMs
            }
            binding.selectArea.endTime = binding.selectArea.startTime + segment.durationMs
            val offset = segment.endAtMs - right

            if (!isDirection) {
                // Only a drag without isDirection advances the timeline offset, and the offset is
                // still floored at 0.
                timeline.offset = timeline.offset + (offset / scale).toLong()

                if (timeline.offset < 0) {
                    timeline.offset = 0
                }
            }

            activity.updateSegmentUi()
            return offset != 0L
        }
        // Neither edge was dragged.
        return false
    }

    /**
     * This distance is also the unit for breaking out of a snap, which takes twice this amount.
     */
    override fun snapThreshold(): Long {
        return binding.selectArea.eventHandle.snapDistance
    }

    override fun onDragEnd() {
        // With no segment selected, the snap bounds and the player are left as they are.
        if (activity.selectedSegment == null) return
        minSnapTime = 0
        maxSnapTime = Long.MAX_VALUE
        AppUtils.pausePlayer(binding.rxPlayer)
        activity.playTimer?.cancel()
        activity.playTimer = null
    }


}
