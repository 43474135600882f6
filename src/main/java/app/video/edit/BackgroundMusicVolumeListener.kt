/*
 * Applies the volumes chosen in the volume dialog. Both values are stored on the activity,
 * musicVolume / 100 goes to the video player rxPlayer, and videoVolume / 100 goes to the music
 * player.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.BackgroundMusicActivity
import app.videoedit.ui.dialog.VoiceVolumeDialog
import app.common.util.AppUtils

class BackgroundMusicVolumeListener(private val activity: BackgroundMusicActivity) : VoiceVolumeDialog.OnVolumeChangedListener {
    override fun onVolumeChanged(musicVolume: Int, videoVolume: Int) {
        activity.musicVolume = musicVolume
        activity.videoVolume = videoVolume
        AppUtils.setPlayerVolume(
            activity.viewDataBinding.rxPlayer,
            activity.musicVolume / 100f
        )
        // A stopped or null music player is left alone here; BackgroundMusicPreparedListener
        // applies videoVolume when that player next starts.
        if (activity.musicPlayer != null && activity.musicPlayer!!.isPlaying) {
            activity.musicPlayer!!.setVolume(
                (activity.videoVolume / 100.toFloat()),
                (activity.videoVolume / 100.toFloat())
            )
        }
    }
}
