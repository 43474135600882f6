/*
 * Describes a clip cut from a source file; its length is end minus start.
 */
package videoedit.timeline.zoom

data class VideoClip(
    var id: String,
    var originalFilePath: String,
    var originalDurationMs: Long,
    var startAtMs: Long,
    var endAtMs: Long,
) {
    val durationMs: Long
        get() = endAtMs - startAtMs
}
