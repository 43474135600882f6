/*
 * Maps state values to VideoMirrorActivity calls: 1 finishes, 2 applies the mirror, and 3 to 6
 * select tabs 0 to 3; null and other values are ignored.
 */
package app.video.edit

import androidx.lifecycle.Observer
import com.dalnomex.tools.videoedit.VideoMirrorActivity

class VideoMirrorStateObserver(private val activity: VideoMirrorActivity) : Observer<Int?> {
    override fun onChanged(state: Int?) {
        when (state) {
            1 -> activity.finish()
            2 -> activity.applyMirror()
            3 -> activity.selectTab(0)
            4 -> activity.selectTab(1)
            5 -> activity.selectTab(2)
            6 -> activity.selectTab(3)
        }
    }
}
