/*
 * ExoPlayer listener that runs onEnded each time the playback state changes to STATE_ENDED; all
 * other states are ignored.
 */
package app.player

import com.google.android.exoplayer2.Player

class PlaybackEndedListener(
    val onEnded: () -> Unit
) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        if (state == Player.STATE_ENDED) onEnded()
    }
}
