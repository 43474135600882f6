/*
 * Runnable so that a media scan of the saved file at path can be posted to a handler; it passes
 * the result activity and a File for path to TimeFormatter.scanFile.
 */
package app.video.edit

import app.db.entity.VideoEntity
import app.player.release.TimeFormatter
import com.dalnomex.tools.videoedit.VideoClearResultActivity
import java.io.File

class ClearResultScanFileTask(private val bean: VideoEntity, private val activity: VideoClearResultActivity, private val path: String) : Runnable {
    /**
     * Scans the file at path; ClearResultSaveTask posts this only when saveTarget is 1.
     */
    override fun run() {
        TimeFormatter.scanFile(
            activity,
            File(
                path
            )
        )
    }
}
