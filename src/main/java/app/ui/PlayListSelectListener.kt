/*
 * Applies a track picked in the play-list dialog. It records the track on the activity and in the
 * shared PlayerState, redraws the track info, then broadcasts MUSIC_CONTROL_PLAY_NEW carrying the
 * track.
 */
package app.ui

import android.content.Intent
import com.taltelin.smcqdybfq.bean.MusicBean
import com.taltelin.smcqdybfq.dialog.PlayListDialog
import com.taltelin.smcqdybfq.ui.PlayMusicActivity
import app.media.mapping.PlayerState

class PlayListSelectListener(private val activity: PlayMusicActivity) : PlayListDialog.OnMusicSelectListener {

    override fun onMusicSelected(music: MusicBean) {
        activity.currentMusic = music
        // Both places are updated, so the screen and the shared state agree before the receiver
        // starts the new track.
        PlayerState.currentMusic = music
        activity.refreshMusicInfo()

        val intent = Intent().apply {
            action = "MUSIC_CONTROL_PLAY_NEW"
            putExtra("MUSIC_PARAMS_CURRENT_DATA", activity.currentMusic)
        }
        activity.sendBroadcast(intent)
    }
}
