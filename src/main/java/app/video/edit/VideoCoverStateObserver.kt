/*
 * Handles VideoCoverActivity states: 1 closes the activity and 2 confirms the cover choice; null
 * and other values do nothing.
 */
package app.video.edit

import androidx.lifecycle.Observer
import com.dalnomex.tools.videoedit.VideoCoverActivity
import app.player.release.TimeFormatter
import util.ToastUtils
import java.io.File

class VideoCoverStateObserver(private val activity: VideoCoverActivity) : Observer<Int?> {
    override fun onChanged(state: Int?) {
        when (state) {
            1 -> activity.finish()
            2 -> {
                // True only when coverImagePath is non-null and names an existing file.
                val hasLocalCover = activity.coverImagePath?.let { File(it).exists() } == true
                // With no local file and coverTime 0, a toast is shown and nothing is generated.
                if (!hasLocalCover && activity.coverTime == 0) {
                    ToastUtils.showToast(activity, "未发现有效封面信息")
                    return
                }
                // An existing file is used directly; otherwise the frame at coverTime is extracted
                // with the flag set to true.
                if (hasLocalCover) {
                    activity.generateVideo(false)
                } else {
                    val formattedTime = TimeFormatter.format(activity.coverTime.toLong())
                    activity.extractFrame(formattedTime, true)
                }
            }
        }
    }
}
