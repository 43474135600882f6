/*
 * Runnable around TimeFormatter.scanFile for VideoMd5ResultActivity, so that the scan can be
 * posted; a new File is built from path on every run.
 */
package app.video.edit

import app.db.entity.VideoEntity
import app.player.release.TimeFormatter
import com.dalnomex.tools.videoedit.VideoMd5ResultActivity
import java.io.File

class Md5ResultScanFileTask(
    private val bean: VideoEntity,
    private val activity: VideoMd5ResultActivity,
    private val path: String
) : Runnable {
    /**
     * Only makes the file at path known to media scanning; nothing is written here.
     */
    override fun run() {
        TimeFormatter.scanFile(activity, File(path))
    }
}
