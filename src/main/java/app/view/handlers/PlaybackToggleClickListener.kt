/*
 * A tap while the controls are hidden only shows them. Later taps flip the control bar's selected
 * state, then restart playback when it is selected or pause when it is not.
 */
package app.view.handlers

import android.view.View
import com.taltelin.smcqdybfq.widget.VideoPlayFullView

class PlaybackToggleClickListener(private val videoView: VideoPlayFullView) : View.OnClickListener {
    override fun onClick(view: View) {
        if (videoView.isControlsShown.not()) {
            videoView.setControlsVisible(visible = true)
            return
        }
        videoView.controlBar?.let { controlBar -> controlBar.isSelected = controlBar.isSelected.not() }
        videoView.playerView?.let {
            // Reads the state just flipped above, so the toggle must come first.
            if (videoView.controlBar?.isSelected == true) {
                videoView.restartPlayback()
            } else {
                it.player?.pause()
            }
        }
    }
}
