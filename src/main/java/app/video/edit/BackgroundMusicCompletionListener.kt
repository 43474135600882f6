/*
 * Stops the activity's player whenever a MediaPlayer reports that it has reached the end of its
 * media.
 */
package app.video.edit

import android.media.MediaPlayer
import com.dalnomex.tools.videoedit.BackgroundMusicActivity

class BackgroundMusicCompletionListener(val activity: BackgroundMusicActivity) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        activity.stopPlayer()
    }
}
