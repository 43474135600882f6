/*
 * Handles the MD5-result screen's action codes. Code 1 closes the activity. Code 2 builds an
 * output name and runs Md5ResultSaveTask on the activity's executor, away from this callback. Null
 * and any other code do nothing.
 */
package app.video.edit

import android.text.TextUtils
import androidx.lifecycle.Observer
import app.common.util.AppUtils
import app.player.release.MediaFileNamer
import com.dalnomex.tools.videoedit.VideoMd5ResultActivity

class VideoMd5ResultObserver(private val activity: VideoMd5ResultActivity) : Observer<Int?> {
    override fun onChanged(integer: Int?) {
        if (integer != null && integer == 1) {
            activity.finish()
        } else if (integer != null && integer == 2) {
            val fileName: String
            // saveTarget 1 uses a generated name; any other value a new mp4 path in the works. An
            // empty name reports error "2".
            if (MediaFileNamer.saveTarget == 1) {
                // A null videoPath is passed as "" here, while createOutputPath below gets the raw
                // value.
                fileName = MediaFileNamer.generateFileName(activity.videoPath?:"")
            } else {
                fileName = AppUtils.createOutputPath(activity.videoPath, "mp4")
            }
            if (!TextUtils.isEmpty(fileName)) {
                val execThread = activity.executor
                execThread
                    .execute(
                        Md5ResultSaveTask(
                            activity,
                            fileName
                        )
                    )
            } else {
                activity.showSaveError("2")
            }
        }
    }
}
