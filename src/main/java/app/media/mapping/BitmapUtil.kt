package app.media.mapping

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import app.common.util.AppUtils
import java.io.File

object BitmapUtil {

    /** The file path behind a file, content or plain-path uri; null when the media store has no row. */
    @JvmStatic
    fun getPathFromUri(uri: Uri, selection: String?): String? {
        return when (uri.scheme) {
            null, ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> AppUtils.getAppContext().contentResolver
                .query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, null, null)
                ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
            else -> null
        }
    }

    /** Tells the media store that file was written, renamed or deleted. */
    @JvmStatic
    fun scanFile(context: Context, file: File) {
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }

    /** What view shows, drawn into a bitmap of its size. */
    @JvmStatic
    fun getBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
