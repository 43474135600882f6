/*
 * ExoPlayer listener that runs onReady on every change to STATE_READY, which can recur, for
 * example after each rebuffer or seek.
 */
package app.player

import com.google.android.exoplayer2.Player

class PlaybackReadyListener(
    val onReady: () -> Unit
) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        if (state == Player.STATE_READY) onReady()
    }
}
