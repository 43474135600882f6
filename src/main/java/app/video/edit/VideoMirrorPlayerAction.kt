/*
 * Invoked as a function, it pauses the mirror screen's rxPlayer through AppUtils and changes
 * nothing else.
 */
package app.video.edit

import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.VideoMirrorActivity

class VideoMirrorPlayerAction(private val activity: VideoMirrorActivity): ()->Unit {
    override fun invoke() {
        val binding = activity.viewDataBinding
        AppUtils.pausePlayer(binding.rxPlayer)
    }
}
