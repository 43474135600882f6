package app.video.edit

import app.common.util.AppUtils
import app.db.entity.PhotoEntity
import app.player.release.MainThreadHandler
import app.player.release.MediaFileNamer
import com.dalnomex.tools.videoedit.PhotoClearActivity
import com.dalnomex.tools.videoedit.room.MyRoomDatabase

/**
 * Copies path to filepath and stores a successful copy in the database.
 */
class PhotoClearFileCheckTask(
    val path: String,
    val filepath: String?,
    val activity: PhotoClearActivity
) :
    Runnable {
    override fun run() {
        val copyFile = AppUtils.copyFile(
            path,
            filepath
        )
        if (copyFile) {
            val photoDb = PhotoEntity(System.currentTimeMillis(), AppUtils.getFileName(
                filepath
            ), filepath)
            activity.pendingSaveToast = 1
            MyRoomDatabase.getDatabase()
                .getPhotoDao()
                .insert(photoDb)
            // The delete task is posted to the main thread only when MediaFileNamer.counter is 1.
            if (MediaFileNamer.counter == 1) {
                MainThreadHandler.handler
                    .post(PhotoClearDeleteTask(photoDb, activity, filepath!!))
            }
        } else {
            // A failed copy is reported with error code 3 and is not stored.
            activity.reportError("3")
        }
    }
}
