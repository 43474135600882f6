package app.media.mapping

import android.media.MediaScannerConnection
import android.net.Uri

/** The scan only makes a saved picture show in the gallery; its result needs no handling. */
class MediaScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
    }

    companion object {
        @JvmField
        val instance = MediaScanListener()
    }
}
