/*
 * A stateless singleton, so one instance can serve every MediaPlayer.
 */
package app.video.edit

import android.media.MediaPlayer

/**
 * A previewed track simply ends.
 */
object EmptyCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
    }
}
