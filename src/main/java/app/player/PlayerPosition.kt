/*
 * Reports a PlayerView's playback position in milliseconds, or 0 when it has no player.
 */
package app.player

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

class PlayerPosition(
    val playerView: PlayerView
) {

    init {
        // 初始化 player
        if(playerView.player == null) {
            // A player already on the view is kept as is, including its controller setting.
            playerView.player = SimpleExoPlayer.Builder(playerView.context).build()
            playerView.useController = false
        }
    }

    fun getCurrentPosition(): Long {
        return playerView.player?.currentPosition ?: 0
    }
}
