/*
 * Closes the music player screen by finishing the PlayMusicActivity it was given whenever the
 * bound view is clicked.
 */
package app.ui

import android.view.View
import com.taltelin.smcqdybfq.ui.PlayMusicActivity

class CloseClickListener(private val activity: PlayMusicActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
