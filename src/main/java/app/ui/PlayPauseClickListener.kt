/*
 * Toggles playback on click. The activity's own playing state is updated first, and a play or
 * pause broadcast is then sent for the playback side.
 */
package app.ui

import android.content.Intent
import android.view.View
import com.taltelin.smcqdybfq.ui.PlayMusicActivity

class PlayPauseClickListener(private val activity: PlayMusicActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val broadcastIntent = Intent()

        // The action is chosen from isPlaying before startPlaying or pausePlaying runs, so the
        // broadcast matches the request and not the new state.
        if (!activity.isPlaying) {
            broadcastIntent.action = "MUSIC_CONTROL_PLAY"
            activity.startPlaying()
        } else {
            broadcastIntent.action = "MUSIC_CONTROL_PAUSE"
            activity.pausePlaying()
        }

        activity.sendBroadcast(broadcastIntent)
    }
}
