/*
 * Static helpers for time strings, media scanning and turning media-store URIs into file paths.
 */
package app.player.release

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import app.common.util.AppUtils
import java.io.File
import java.util.Locale

object TimeFormatter {

    /** "mm:ss", which FFmpeg also reads as a time. */
    @JvmStatic
    fun format(ms: Long): String {
        val seconds = ms / 1000
        // Minutes are not wrapped into hours: 3,725,000 ms is 3725 s and gives "62:05"; Locale.US
        // keeps ASCII digits.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    /** "HH:MM:SS.mmm", the form FFmpeg takes for -ss and -to. */
    @JvmStatic
    fun formatDurationToClock(ms: Long): String {
        // 3,725,004 ms gives 01:02:05.004.
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000)
    }

    /** Makes a saved file known to the media store. */
    @JvmStatic
    fun scanFile(context: Context, file: File) {
        // With null MIME types the scanner infers them from the extension, and with no callback
        // completion goes unreported.
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }

    /** The file behind a content:// uri of the media store. */
    @JvmStatic
    fun getPathFromUri(uri: Uri, selection: String?): String {
        // use closes the cursor; a null cursor or no row falls through to the fallback.
        AppUtils.getAppContext().contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
        return uri.toString()
    }
}
