/*
 * Turns integer states from the mirror result screen into actions: 1 closes the screen, 2 saves or
 * extracts depending on the activity's mode, 3 pauses playback and shows the play icon, and 4
 * resumes playback and hides it. Null, any other state, and modes other than 0, 1 and 2 under
 * state 2 are ignored.
 */
package app.video.edit

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import app.common.util.AppUtils
import app.player.release.MediaFileNamer
import com.dalnomex.tools.videoedit.MirrorResultActivity

class MirrorResultStateObserver(private val activity: MirrorResultActivity): Observer<Int> {
    override fun onChanged(t: Int?) {
        when(t) {
            1 -> {
                activity.finish()
            }
            2 -> {
                when(activity.mode) {
                    0 -> {
                        // When saveTarget is 1 the name comes from MediaFileNamer; otherwise an mp4
                        // output path is built from filePath.
                        val outputPath = if(MediaFileNamer.saveTarget == 1) MediaFileNamer.generateFileName(
                            activity.filePath?:"") else AppUtils.createOutputPath(activity.filePath, "mp4")
                        // A null filePath reaches generateFileName as an empty string. An empty
                        // output path is reported as code "2", kept apart from the copy-failure
                        // code "3" in MirrorResultSaveTask.
                        if(!TextUtils.isEmpty(outputPath)) {
                            // The copy and insert run on the executor rather than on the
                            // observer's thread.
                            activity.executor.execute(MirrorResultSaveTask(activity, outputPath))
                        } else {
                            activity.reportSaveError("2")
                        }
                    }
                    1, 2 -> {
                        activity.runExtractCommand()
                    }
                }

            }

            3 -> {
                val binding = activity.viewDataBinding
                // 3 shows leftImg (the play icon) and pauses; 4 hides it and plays.
                binding.leftImg.visibility = View.VISIBLE
                AppUtils.pausePlayer(binding.rxPlayer)
            }
            4 -> {
                val binding = activity.viewDataBinding
                binding.leftImg.visibility = View.GONE
                AppUtils.startPlay(binding.rxPlayer)
            }
        }
    }
}
