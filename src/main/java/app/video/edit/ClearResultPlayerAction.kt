/*
 * A zero-argument callback that starts playback of the result screen's rxPlayer through
 * AppUtils.startPlay.
 */
package app.video.edit

import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.VideoClearResultActivity

class ClearResultPlayerAction(private val activity: VideoClearResultActivity) : Function0<Unit> {
    override fun invoke() {
        val viewPlayer = activity.viewDataBinding.rxPlayer
        AppUtils.startPlay(viewPlayer)
    }
}
