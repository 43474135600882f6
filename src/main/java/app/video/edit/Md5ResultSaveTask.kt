/*
 * Copies the activity's videoPath file to path on whatever thread runs this Runnable. On success
 * it inserts a VideoEntity with the current time in milliseconds, the copied file's name and path
 * into the Room video table. On failure it calls showSaveError with "3".
 */
package app.video.edit

import app.common.util.AppUtils
import app.db.entity.VideoEntity
import app.player.release.MainThreadHandler
import app.player.release.MediaFileNamer
import com.dalnomex.tools.videoedit.VideoMd5ResultActivity
import com.dalnomex.tools.videoedit.room.MyRoomDatabase

class Md5ResultSaveTask(activity: VideoMd5ResultActivity, path: String) : Runnable {
    val activity: VideoMd5ResultActivity
    val path: String

    /**
     * Both fields are assigned from the constructor parameters here, so they are set before run
     * can be called.
     */
    init {
        this.activity = activity
        this.path = path
    }

    override fun run() {
        val suc = AppUtils.copyFile(
            activity.videoPath,
            path
        )
        if (suc) {
            val bean = VideoEntity(
                System.currentTimeMillis(),
                AppUtils.getFileName(
                    path
                ),
                path
            )
            // saveMode becomes 1 only after a successful copy, and before the row is inserted.
            activity.saveMode = 1
            MyRoomDatabase.getDatabase().getVideoDao().insert(bean)
            // Only saveTarget 1 posts Md5ResultScanFileTask to the main handler.
            if (MediaFileNamer.saveTarget == 1) {

                MainThreadHandler.handler.post(Md5ResultScanFileTask(bean, activity, path))
            }
        } else {
            activity.showSaveError("3")
        }
    }
}
