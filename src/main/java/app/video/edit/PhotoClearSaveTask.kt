/*
 * Runnable that does the work of a photo-clear save: copy the file, record it in the photo table
 * and optionally queue a media scan. The success path raises activity.pendingSaveToast to 1 before
 * the insert, so anything reacting to the insert already finds the flag set. A scan is queued on
 * the main handler only when MediaFileNamer.saveTarget is 1.
 */
package app.video.edit

import app.common.util.AppUtils
import app.db.entity.PhotoEntity
import app.player.release.MainThreadHandler
import app.player.release.MediaFileNamer
import com.dalnomex.tools.videoedit.PhotoClearActivity
import com.dalnomex.tools.videoedit.room.MyRoomDatabase

/**
 * Copies sourcePath to targetPath and stores a successful copy in the database.
 */
class PhotoClearSaveTask(
    val sourcePath: String,
    val targetPath: String?,
    val activity: PhotoClearActivity
) :
    Runnable {
    override fun run() {
        val copyFile = AppUtils.copyFile(
            sourcePath,
            targetPath
        )
        if (copyFile) {
            // The entity gets the current time in milliseconds and the file name taken from
            // targetPath.
            val photoDb = PhotoEntity(System.currentTimeMillis(), AppUtils.getFileName(
                targetPath
            ), targetPath)
            activity.pendingSaveToast = 1
            MyRoomDatabase.getDatabase()
                .getPhotoDao()
                .insert(photoDb)
            // The scan task is posted to the main thread only when MediaFileNamer.saveTarget is 1.
            if (MediaFileNamer.saveTarget == 1) {
                MainThreadHandler.handler
                    .post(PhotoClearScanFileTask(photoDb, activity, targetPath!!))
            }
        } else {
            // A failed copy is reported with error code 3 and is not stored.
            activity.reportError("3")
        }
    }
}
