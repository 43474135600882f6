/*
 * Handler callback that consumes every message by returning true, so the Handler's own
 * handleMessage never runs for them.
 */
package videoedit.timeline.zoom

import android.content.Context
import android.os.Handler
import android.os.Message

class TimelineMessageCallback(
    private val controller: EdgeAutoScroller,
    private val context: Context
) : Handler.Callback {
    // Messages are consumed without further handling
    override fun handleMessage(msg: Message): Boolean {
        return true
    }
}
