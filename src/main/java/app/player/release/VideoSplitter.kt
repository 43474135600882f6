/*
 * splitFrames records the file, then a worker thread samples one frame per interval over the
 * video's duration, scales each one to 120 px wide and posts the batch to the main thread.
 * getFrame then maps a time to the frame of its interval. The static instance lets screens share
 * one splitter.
 */
package app.player.release

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import java.io.File

/**
 * Reads a video's frames one interval apart for the frame strip, off the main thread; the strip
 * is told once they are in.
 */
class VideoSplitter {
    /**
     * Also the divisor getFrame uses: at 3000, time 7500 ms is index 2, and a time past the last
     * frame gives null.
     */
    var intervalMs = 3000.0
    var onFramesReady: (() -> Unit)? = null
    private var path: String? = null
    private val frames = mutableListOf<Bitmap?>()

    fun splitFrames(file: File, intervalMs: Double) {
        this.intervalMs = intervalMs
        path = file.absolutePath
        // Cleared at once, so getFrame returns null for the new file until its batch arrives.
        frames.clear()
        Thread {
            val retriever = MediaMetadataRetriever()
            val read = mutableListOf<Bitmap?>()
            try {
                retriever.setDataSource(file.absolutePath)
                // A missing duration counts as 0, so no frames are read; a 10,000 ms video at 3000
                // gives frames at 0, 3000, 6000 and 9000.
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                var time = 0.0
                while (time < duration) {
                    // Milliseconds become microseconds for getFrameAtTime; a null frame is kept as
                    // null so indices stay in step with intervals, and 1920 × 1080 scales to 120 ×
                    // 67.
                    read.add(retriever.getFrameAtTime(time.toLong() * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                        ?.let { Bitmap.createScaledBitmap(it, 120, 120 * it.height / it.width, true) })
                    time += intervalMs
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                retriever.release()
            }
            MainThreadHandler.handler.post {
                // A later call for another file changed path, so this stale batch is dropped.
                if (path == file.absolutePath) {
                    frames.addAll(read)
                    onFramesReady?.invoke()
                }
            }
        }.start()
    }

    /** The frame shown for [timeMs] of the video at [filePath], once read. */
    fun getFrame(filePath: String, timeMs: Long): Bitmap? =
        if (filePath == path) frames.getOrNull((timeMs / intervalMs).toInt()) else null

    companion object {
        @JvmStatic
        var instance: VideoSplitter? = null
    }
}
