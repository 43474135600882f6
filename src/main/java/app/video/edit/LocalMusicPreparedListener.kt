/*
 * Starts the activity's mediaPlayer field, not the passed player, once preparation ends; a null
 * field throws.
 */
package app.video.edit

import android.media.MediaPlayer
import com.dalnomex.tools.videoedit.LocalMusicActivity

class LocalMusicPreparedListener(private val activity: LocalMusicActivity) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        activity.mediaPlayer!!.start()
    }
}
