/*
 * Runnable that PhotoClearSaveTask posts to the main handler after a stored copy when saveTarget
 * is 1; it hands the copy's path, as a File, to TimeFormatter.scanFile.
 */
package app.video.edit

import app.db.entity.PhotoEntity
import app.player.release.TimeFormatter
import com.dalnomex.tools.videoedit.PhotoClearActivity
import java.io.File

class PhotoClearScanFileTask(bean: PhotoEntity, activity: PhotoClearActivity, path: String) : Runnable {
    val bean: PhotoEntity = bean
    val activity: PhotoClearActivity = activity
    val path: String = path

    /**
     * Only the file at path is passed to scanFile, together with the activity.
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
