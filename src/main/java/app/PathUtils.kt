package app

import android.os.Environment
import app.common.util.AppUtils
import java.io.File

/** Where the photo tools write: the public Pictures folder, or the app's cache for temporary files. */
object PathUtils {

    @JvmStatic
    fun getSavePath(name: String): String {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        dir.mkdirs()
        return File(dir, name).absolutePath
    }

    @JvmStatic
    fun getPath(name: String): String = getSavePath(name)

    @JvmStatic
    fun getTempPath(name: String): String = File(AppUtils.getAppContext().cacheDir, name).absolutePath
}
