/*
 * Sends the MUSIC_CONTROL_PLAY_GO_FRONT broadcast from the player activity on click; nothing in
 * the activity changes here, so any effect comes from the receiver.
 */
package app.ui

import android.content.Intent
import android.view.View
import com.taltelin.smcqdybfq.ui.PlayMusicActivity

class GoFrontClickListener(private val activity: PlayMusicActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val broadcastIntent = Intent().apply {
            action = "MUSIC_CONTROL_PLAY_GO_FRONT"
        }
        activity.sendBroadcast(broadcastIntent)
    }
}
