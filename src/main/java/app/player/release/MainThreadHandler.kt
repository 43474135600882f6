/*
 * Each read of handler makes a new main-looper Handler; posts from any thread run on the UI
 * thread.
 */
package app.player.release

import android.os.Handler
import android.os.Looper

/**
 * The handler that background tasks post their UI work to.
 */
object MainThreadHandler {
    @JvmStatic
    val handler: Handler
        get() = Handler(Looper.getMainLooper())
}
