/*
 * Handles the clear-result screen's action codes. Code 1 builds an output name and passes
 * ClearResultSaveTask to the activity's executor, so the save runs off this callback. Code 2 does
 * nothing, code 3 closes the activity, and null or any other code is ignored.
 */
package app.video.edit

import android.text.TextUtils
import androidx.lifecycle.Observer
import app.common.util.AppUtils
import app.player.release.MediaFileNamer
import com.dalnomex.tools.videoedit.VideoClearResultActivity

class VideoClearResultObserver(private val activity: VideoClearResultActivity) : Observer<Int?> {
    override fun onChanged(integer: Int?) {
        // 1 saves on the executor. saveTarget 1 takes a generated name, otherwise a new mp4 path in the
        // works. An empty name reports "2".
        if (integer != null && integer == 1) {
            val fileName: String
            if (MediaFileNamer.saveTarget == 1) {
                // A null videoUrl is passed as "" to generateFileName, but createOutputPath gets
                // the raw, possibly null, value.
                fileName = MediaFileNamer.generateFileName(activity.videoUrl?:"")
            } else {
                fileName = AppUtils.createOutputPath(activity.videoUrl, "mp4")
            }
            if (!TextUtils.isEmpty(fileName)) {
                val execThread = activity.executor
                execThread
                    .execute(
                        ClearResultSaveTask(
                            activity,
                            fileName
                        )
                    )
            } else {
                activity.showSaveError("2")
            }
        } else if (integer != null && integer == 2) {
        } else if (integer != null && integer == 3) {
            // Code 3 closes the screen without saving.
            activity.finish()
        }
    }
}
