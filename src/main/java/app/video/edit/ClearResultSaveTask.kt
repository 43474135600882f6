/*
 * Copies the activity's videoUrl file to path on whatever thread runs this Runnable. On success it
 * inserts a VideoEntity (current time in milliseconds, file name, path) into the Room video table.
 * On failure it reports error code "3" through showSaveError.
 */
package app.video.edit

import app.common.util.AppUtils
import app.db.entity.VideoEntity
import app.player.release.MainThreadHandler
import app.player.release.MediaFileNamer
import com.dalnomex.tools.videoedit.VideoClearResultActivity
import com.dalnomex.tools.videoedit.room.MyRoomDatabase

class ClearResultSaveTask(activity: VideoClearResultActivity, path: String) : Runnable {
    val activity = activity
    val path = path
    override fun run() {
        val suc = AppUtils.copyFile(
            activity.videoUrl,
            path
        )
        if (suc) {
            val bean = VideoEntity(
                System.currentTimeMillis(),
                AppUtils.getFileName(path),
                path
            )
            // pageIndex is set to 1 only after a successful copy, before the database insert.
            activity.pageIndex = 1
            MyRoomDatabase.getDatabase().getVideoDao().insert(bean)
            // The scan of the copied file is posted to the main handler only when saveTarget is 1.
            if (MediaFileNamer.saveTarget == 1) {
                MainThreadHandler.handler.post(ClearResultScanFileTask(bean, activity, path))
            }
        } else {
            activity.showSaveError("3")
        }
    }
}
