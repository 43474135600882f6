package app.media.mapping

import android.os.Environment
import java.io.File

/**
 * Where pictures leave the app for the gallery: the camera folder in DCIM.
 */
object ImagePathUtils {

    /** The full path of name in that folder, which is made when missing. */
    fun getPath(name: String): String {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        dir.mkdirs()
        return dir.path + File.separator + name
    }
}
