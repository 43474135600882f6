/*
 * Acts on the MD5 screen's state values. A value of 1 finishes the activity, and 2 shows loading
 * and runs FileCopyRunnable on the activity's executor; null and any other value do nothing.
 */
package app.video.edit

import androidx.lifecycle.Observer
import com.dalnomex.tools.videoedit.VideoMd5Activity

class VideoMd5StateObserver(val videoMd5Activity: VideoMd5Activity) : Observer<Int?> {
    override fun onChanged(aInt: Int?) {
        if (aInt != null) {
            if (aInt == 1) {
                videoMd5Activity.finish()
            } else if (aInt == 2) {
                videoMd5Activity.showLoading()
                videoMd5Activity.executor.execute(FileCopyRunnable(videoMd5Activity))
            }
        }
    }
}
