/*
 * Runnable that starts loading video info with a VideoMd5ProgressCallback, then reads the video
 * file's size. It formats the size in B, KB, MB or GB with two decimals and posts the text to a
 * VideoSizeLabelUpdater on the main thread. Nothing is posted when the size is 0 or could not be
 * read.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.VideoMd5ResultActivity
import java.io.File
import java.io.FileInputStream
import java.text.DecimalFormat
import app.common.util.AppUtils
import app.player.release.MainThreadHandler

class VideoMd5SizeTask(val activity: VideoMd5ResultActivity) : Runnable {

    override fun run() {
        // loadVideoInfo is called before the size is read, and its result goes to the callback,
        // not to this method.
        AppUtils.loadVideoInfo(activity.context, activity.videoPath, VideoMd5ProgressCallback(activity))
        val videoFile: File = File(activity.videoPath)
        var size: Long = 0
        try {
            if (videoFile.exists()) {
                val fis: FileInputStream = FileInputStream(videoFile)
                // The size comes from the file channel. An exception thrown before this assignment
                // leaves size at 0.
                size = fis.channel.size()
                fis.close()
            } else {
                size = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var strSize: String? = null
        if (size > 0) {
            // #.00 always prints two decimals. For example, 1536 bytes gives 1536 / 1024 = 1.5,
            // shown as 1.50KB, and 500 bytes shows as 500.00B.
            val df: DecimalFormat = DecimalFormat("#.00")
            // The thresholds are 1024, 1024² and 1024³, so each unit starts where the one below it
            // reaches 1024.
            strSize = if (size == 0L) "0B" else if (size < 1024) {
                df.format(size.toDouble()) + "B"
            } else if (size < 1048576) {
                df.format(size / 1024.0) + "KB"
            } else if (size < 1073741824) {
                df.format(size / 1048576.0) + "MB"
            } else {
                df.format(size / 1073741824.0) + "GB"
            }
            val mStrSize: String = strSize
            MainThreadHandler.handler.post(VideoSizeLabelUpdater(mStrSize, activity))
        }
    }
}
