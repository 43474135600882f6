/*
 * Holds three directory paths under the external storage root, computed once on first access:
 * DCIM/Camera, DCIM, and a top-level 相机 folder. None of them is created here; MediaFileNamer picks
 * among them and creates the chosen one.
 */
package app.player.release

import android.os.Environment
import java.io.File

object StoragePaths {

    val cameraDir: String
    val dcimDir: String
    val cameraDirZh: String

    init {
        val pictures =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
        val separator = File.separator
        // Each path is built without a trailing separator, so callers add one before a file name.
        cameraDir = Environment.getExternalStorageDirectory().toString() + separator + "DCIM" + separator + "Camera"
        dcimDir = Environment.getExternalStorageDirectory().toString() + separator + "DCIM"
        cameraDirZh = Environment.getExternalStorageDirectory().toString() + separator + "相机"
    }
}
