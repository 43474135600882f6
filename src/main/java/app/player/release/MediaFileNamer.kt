/*
 * Builds an output path for a media file from the current epoch millis, an underscore and the file
 * name AppUtils takes from originPath. The folder is chosen from StoragePaths by device maker and
 * model and created if missing. If that fails, it falls back to a Codec folder on external
 * storage, and if that cannot be made either, to the app's external files directory.
 */
package app.player.release

import android.os.Environment
import app.common.util.AppUtils
import java.io.File
import java.util.Locale

object MediaFileNamer {

    public var  saveTarget: Int =  0

    /**
     * 生成输出文件名
     */
    @JvmStatic
    fun generateFileName(originPath: String): String {
        val cameraDir = StoragePaths.cameraDir
        // For example, originPath .../clip.mp4 at millis 1234 gives 1234_clip.mp4.
        val fileName = "${System.currentTimeMillis()}_${AppUtils.getFileName(originPath)}"

        // The maker is lowercased before matching, but the model is compared as-is, so both y66
        // spellings are listed; unknown or null makers get cameraDir.
        val resolvedDir = when (android.os.Build.MANUFACTURER?.lowercase(Locale.getDefault())) {
            "huawei", "xiaomi" -> cameraDir
            "vivo" -> when (android.os.Build.MODEL) {
                "vivo X9" -> StoragePaths.cameraDirZh
                "vivo y66", "vivo Y66" -> StoragePaths.dcimDir
                else -> cameraDir
            }
            else -> cameraDir
        }

        println("返回相册地址=====${resolvedDir}")

        val dir = File(resolvedDir)
        if (dir.exists() || dir.mkdirs()) {
            // resolvedDir has no trailing separator, so one is added; both fallback paths already
            // end with "/".
            return "$resolvedDir${File.separator}$fileName"
        }

        // 默认回退
        var path = Environment.getExternalStorageDirectory().toString() + "/Codec/"
        val fallback = File(path)
        if (!fallback.exists() && !fallback.mkdirs()) {
            // The app's own external files directory is used only when the Codec folder neither
            // exists nor can be created.
            path = AppUtils.getApp().getExternalFilesDir(null)!!.absolutePath + "/"
        }
        return "$path$fileName"
    }
}
