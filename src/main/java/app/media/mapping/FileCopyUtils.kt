package app.media.mapping

import android.net.Uri
import com.taltelin.smcqdybfq.MyApplication
import util.ToastUtils
import java.io.File

/**
 * 用于复制和删除文件的帮助类
 */
object FileCopyUtils {

    /**
     * An empty path returns null with no toast; an unresolvable Uri or a missing file returns null
     * with a toast.
     */
    fun copyToLockFile(srcFilePath: String, deleteOriginal: Boolean): File? {
        if (srcFilePath.isEmpty()) return null
        val realFilePath: String
        if (srcFilePath.startsWith("content://")) {
            // 当获取到Uri时，直接取文件绝对路径
            val uri = Uri.parse(srcFilePath)
            realFilePath = BitmapUtil.getPathFromUri(uri, null) ?: run {
                ToastUtils.showToast(MyApplication.getInstance(), "文件已损坏或文件不存在")
                return null
            }
        } else {
            realFilePath = srcFilePath
        }
        val srcFile = File(realFilePath)
        if (!srcFile.exists()) {
            ToastUtils.showToast(MyApplication.getInstance(), "文件不存在")
            return null
        }
        // The millisecond prefix keeps same-named sources apart: a.jpg becomes
        // lock/<millis>_a.jpg.
        val targetFile = File(
            MyApplication.getInstance().cacheDir.path +
                    File.separator + "lock" + File.separator
                    + System.currentTimeMillis() + "_" + srcFile.name
        )
        // Kotlin copyTo creates the missing lock folder and, with overwrite left false, throws
        // FileAlreadyExistsException if the target exists.
        srcFile.copyTo(target = targetFile)
        // The deleteFile result is not checked: the scan runs and the copy is returned even if the
        // original remains.
        if (deleteOriginal) {
            // 源文件需要删除的，在这里删除
            deleteFile(srcFile.path)
            // 刷新 MediaStore
            BitmapUtil.scanFile(MyApplication.getInstance(), srcFile)
        }
        return targetFile
    }

    /**
     * 删除文件的通用方法，支持普通路径及 Uri
     */
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        if (path.startsWith("content://")) {
            // 当获取到Uri时，直接取文件绝对路径
            val uri = Uri.parse(path)
            val realFilePath = BitmapUtil.getPathFromUri(uri, null) ?: return false
            return File(realFilePath).delete()
        }
        return File(path).delete()
    }
}
