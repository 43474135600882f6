/*
 * Runnable that passes the mirror-result activity and a File for path to TimeFormatter.scanFile;
 * its run writes nothing and only scans.
 */
package app.video.edit

import app.db.entity.VideoEntity
import app.player.release.TimeFormatter
import com.dalnomex.tools.videoedit.MirrorResultActivity
import java.io.File

/**
 * Wraps the save as a Runnable so it can be posted; the file is built from path.
 */
class MirrorResultScanFileTask(
    private val bean: VideoEntity,
    private val activity: MirrorResultActivity,
    private val path: String
) : Runnable {
    override fun run() {
        TimeFormatter.scanFile(activity, File(path))
    }
}
