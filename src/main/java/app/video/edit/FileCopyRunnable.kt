/*
 * Runs on a worker thread. It copies the activity's video to a new mp4 output path, appends the
 * current time in milliseconds to the copy, and hashes both files. Results go back through
 * MainThreadHandler: Md5ResultStartRunnable on success, or VideoMd5ErrorRunnable with the
 * exception message on any failure.
 */
package app.video.edit

import app.common.util.AppUtils
import app.player.release.FileHasher
import app.player.release.MainThreadHandler
import com.dalnomex.tools.videoedit.VideoMd5Activity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class FileCopyRunnable(val activity: VideoMd5Activity) : Runnable {
    override fun run() {
        val destPath: String = AppUtils.createOutputPath(activity.videoPath, "mp4")
        val srcPath: String = activity.videoPath!!
        // An empty source path posts an error with an empty message and writes no file.
        if (srcPath.isEmpty()) {
            MainThreadHandler.handler.post(VideoMd5ErrorRunnable(activity, ""))
            return
        }
        var fis: FileInputStream? = null
        var fos: FileOutputStream? = null
        try {
            val srcFile = File(srcPath)
            val destFile = File(destPath)

            var len = 0
            // Bytes are copied in 1 KB chunks until read returns -1 at the end of the file.
            val buf = ByteArray(1024)
            fis = FileInputStream(srcFile)
            fos = FileOutputStream(destFile)
            while (fis.read(buf).also { len = it } != -1) {
                fos.write(buf, 0, len)
            }
            // Appending the current time makes the copy's MD5 differ from the source
            fos.write(System.currentTimeMillis().toString().toByteArray())
            // Both hashes are taken after the timestamp bytes are written, so newMd5 covers the
            // appended text.
            val oldMd5 = FileHasher.fileMd5(activity.videoPath)
            val newMd5 = FileHasher.fileMd5(destPath)
            MainThreadHandler.handler.post(Md5ResultStartRunnable(activity, destPath, oldMd5, newMd5))
        } catch (e: Exception) {
            e.printStackTrace()
            MainThreadHandler.handler.post(VideoMd5ErrorRunnable(activity, e.message))
        } finally {
            // The streams are closed here whether the copy succeeded or threw.
            fos?.close()
            fis?.close()
        }
    }
}
