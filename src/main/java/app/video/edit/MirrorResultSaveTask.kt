/*
 * Runs on the activity's executor to copy the result at filePath to the output path and record it
 * as a VideoEntity row. For saveTarget 1 it also posts a file-scan task to the main thread. A
 * failed copy reports error code "3" instead.
 */
package app.video.edit

import app.common.util.AppUtils
import app.db.entity.VideoEntity
import app.player.release.MainThreadHandler
import app.player.release.MediaFileNamer
import com.dalnomex.tools.videoedit.MirrorResultActivity
import com.dalnomex.tools.videoedit.room.MyRoomDatabase

class MirrorResultSaveTask(private val activity: MirrorResultActivity, private val path: String): Runnable {
    override fun run() {
        if(AppUtils.copyFile(activity.filePath, path)) {
            val entity = VideoEntity(System.currentTimeMillis(), AppUtils.getFileName(path), path)
            // Progress and the database row follow only a successful copy; the main-thread
            // follow-up runs only when saveTarget is 1.
            activity.pendingSaveToast = 1
            // The insert runs on this background thread, after pendingSaveToast is already 1.
            MyRoomDatabase.getDatabase().getVideoDao().insert(entity)
            if(MediaFileNamer.saveTarget == 1) {
                MainThreadHandler.handler.post(MirrorResultScanFileTask(entity, activity, path))
            }
        } else {
            activity.reportSaveError("3")
        }

    }

}
