/*
 * Process-wide current track and play flag, with nothing tying the two together.
 */
package app.media.mapping

import com.taltelin.smcqdybfq.bean.MusicBean

object PlayerState {
    var currentMusic: MusicBean? = null

    var playing: Boolean = false
}
