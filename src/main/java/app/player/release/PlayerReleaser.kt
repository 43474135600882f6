/*
 * Frees playback and transcoding resources: releases the view's player if one is set, then asks
 * the shared RxFFmpegInvoke instance to exit.
 */
package app.player.release

import com.google.android.exoplayer2.ui.PlayerView
import io.microshow.rxffmpeg.RxFFmpegInvoke

object PlayerReleaser {

    @JvmStatic
    fun release(rxPlayer: PlayerView) {
        rxPlayer.player?.release()
        RxFFmpegInvoke.getInstance().exit()
    }
}
