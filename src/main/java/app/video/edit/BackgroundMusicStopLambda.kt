package app.video.edit

import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.BackgroundMusicActivity

class BackgroundMusicStopLambda(private val activity: BackgroundMusicActivity) : () -> Unit {
    /**
     * Stops the music only if it is playing, starts the video over, then prepares the music again.
     */
    override fun invoke() {
        if (activity.musicPlayer != null && activity.musicPlayer!!.isPlaying) {
            activity.stopPlayer()
        }
        AppUtils.startPlay(activity.viewDataBinding.rxPlayer)
        activity.preparePlayer(false)
    }
}
