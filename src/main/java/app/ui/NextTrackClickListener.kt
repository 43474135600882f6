/*
 * Sends the MUSIC_CONTROL_PLAY_GO_NEXT broadcast from the player activity on click; any effect on
 * playback comes from whatever receives that action.
 */
package app.ui

import android.content.Intent
import android.view.View
import com.taltelin.smcqdybfq.ui.PlayMusicActivity

class NextTrackClickListener(private val activity: PlayMusicActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val broadcastIntent = Intent().apply {
            action = "MUSIC_CONTROL_PLAY_GO_NEXT"
        }
        activity.sendBroadcast(broadcastIntent)
    }
}
