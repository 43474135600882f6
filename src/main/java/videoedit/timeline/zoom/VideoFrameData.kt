package videoedit.timeline.zoom

/**
 * Frame data result
 */
data class VideoFrameData(
    var videoData: VideoClip,
    var time: Long,
    var frameClipTime: Long,
    var frameWidth: Int,
    var isFirstItem: Boolean,
    var isLastItem: Boolean,
    var offsetX: Int,
)
