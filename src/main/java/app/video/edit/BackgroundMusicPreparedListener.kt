/*
 * Starts the activity's music player once it is prepared and sets both of its channels to
 * videoVolume / 100, so a videoVolume of 50 gives 0.5.
 */
package app.video.edit

import android.media.MediaPlayer
import com.dalnomex.tools.videoedit.BackgroundMusicActivity

class BackgroundMusicPreparedListener(private val activity: BackgroundMusicActivity) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        activity.musicPlayer!!.start()
        activity.musicPlayer!!.setVolume((activity.videoVolume / 100.toFloat()),(activity.videoVolume / 100.toFloat()))
    }
}
