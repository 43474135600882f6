/*
 * Cycles the player's loop mode on click, updates its icon and broadcasts the newly chosen mode
 * value to the playback side.
 */
package app.ui

import android.content.Intent
import android.view.View
import com.taltelin.smcqdybfq.ui.PlayMusicActivity

class LoopModeClickListener(private val activity: PlayMusicActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.playMode++
        if (activity.playMode == activity.modeValues.size) {
            activity.playMode = 0
        }

        activity.binding.ivLoopType.setImageResource(
            activity.modeIcons[activity.playMode]
        )

        val intent = Intent().apply {
            action = "MUSIC_CONTROL_PLAY_LOOP_TYPE"
            putExtra("MUSIC_PARAMS_LOOP_TYPE", activity.modeValues[activity.playMode])
        }
        activity.sendBroadcast(intent)
    }
}
