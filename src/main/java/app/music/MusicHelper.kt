/*
 * A plain holder of mutable track fields, starting at zero or null, kept next to a Context.
 */
package app.music

import android.content.Context

/**
 * What the player screen's "use" action reports for the current track, and the context its
 * dialog opens in.
 */
class MusicHelper(val context: Context) {
    var videoId: Int = 0
    var audioUrl: String? = null
    var operationType: Int = 0
    var resourcesType: Int = 0
}
