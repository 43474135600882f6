/*
 * Renders a View into an ARGB_8888 bitmap and writes it as a PNG, named by the current
 * millisecond, in an AppName folder under the shared Pictures directory; saveBitmap instead writes
 * a given Bitmap as a JPEG to a chosen path. scanFileToGallery reports a file to the media
 * scanner, and saveViewAsImage does not call it. No state is kept between calls.
 */
package app.media.mapping

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.view.View
import util.ToastUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapSaver {

    /**
     * 通知系统相册扫描该文件
     */
    fun scanFileToGallery(context: Context, file: File) {
        // 告知系统图库更新
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scanIntent.data = Uri.fromFile(file)
        context.sendBroadcast(scanIntent)

        MediaScannerConnection.scanFile(
            context,
            arrayOf(file.absolutePath),
            arrayOf("image/png"),
            MediaScanListener.instance
        )
    }

    /**
     * Returns the written PNG, or null when opening or writing the stream throws IOException; the
     * toast shows before any work, even if saving then fails.
     */
    fun saveViewAsImage(view: View): File? {
        ToastUtils.showToast(view.context, "正在保存中...")
        // 确保视图有宽高（某些情况下需要手动测量和布局）
        if (view.width == 0 || view.height == 0) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // Measuring with UNSPECIFIED specs gives the view its natural size; without this
            // layout, width and height stay 0 and Bitmap.createBitmap throws
            // IllegalArgumentException.
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }

        // 创建一个位图，其大小与视图相同
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // 创建画布并绘制到位图上
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        // 构造文件路径，存在相册中
        val picturesRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val appDir = File("AppName")
        // 计算 appDir 路径的根前缀长度，大于 0 表示已是绝对路径
        val appDirPath = appDir.path
        var prefixLength = 0
        // With the fixed name AppName there is no separator and no trailing colon, so every branch
        // falls through to the last else and prefixLength ends as 0.
        if (appDirPath.indexOf(File.separatorChar) == 0) {
            // is Unix or URI
            prefixLength = 1
            if (appDirPath.length > 1 && appDirPath[1] == File.separatorChar) {
                // is UNC: skip "//" + <server> + <share>
                prefixLength = appDirPath.indexOf(File.separatorChar, 2)
                if (prefixLength >= 0) {
                    // 跳过下一个/标记<server></share>
                    prefixLength = appDirPath.indexOf(File.separatorChar, prefixLength + 1)
                    prefixLength = if (prefixLength >= 0) {
                        prefixLength + 1
                    } else {
                        appDirPath.length
                    }
                } else {
                    // UNC入口处只有一个/
                    prefixLength = 1
                }
            }
        } else if (appDirPath.indexOf(File.separatorChar) > 0 && appDirPath[appDirPath.indexOf(
                File.separatorChar
            ) - 1] == ':'
        ) {
            // is DOS, like "d:\\xxx", prefix is "d:\\"
            prefixLength = appDirPath.indexOf(File.separatorChar) + 1
        } else {
            if (appDirPath.indexOf(File.separatorChar) == -1 && appDirPath.endsWith(':')) {
                // is DOS, like "d:", prefix is "d:"
                prefixLength = appDirPath.length
            } else {
                // relative path like "xxx", prefix is 0
                prefixLength = 0
            }
        }
        // A root of /a/Pictures gives /a/Pictures/AppName; a root already ending in a separator
        // gets no extra one, and an empty root leaves just AppName.
        val pictureDir = if (prefixLength > 0) {
            appDir
        } else {
            val path = picturesRoot.toString()
            if (path.isNotEmpty() && !path.endsWith(File.separatorChar)) {
                File(path + File.separatorChar + appDir)
            } else {
                File(path + appDir)
            }
        }
        // The mkdirs result is not checked; if the folder cannot be made, the stream below throws
        // FileNotFoundException, an IOException, and null is returned.
        if (!pictureDir.exists()) {
            pictureDir.mkdirs()
        }

        val timeStamp = System.currentTimeMillis()
        // Two saves in the same millisecond get the same name, and the second stream replaces the
        // first file.
        val fileName = "image_$timeStamp.png"
        val targetFile = File(pictureDir, fileName)
        try {
            FileOutputStream(targetFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
            return targetFile
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /** Writes bitmap as a JPEG to path, creating its folder; a null bitmap writes nothing. */
    @JvmStatic
    fun saveBitmap(path: String, bitmap: Bitmap?) {
        if (bitmap == null) return
        val file = File(path)
        file.parentFile?.mkdirs()
        // No catch here: an IOException from opening or writing reaches the caller, and use closes
        // the stream either way.
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
    }
}
