/*
 * Exports an image by copying its file to a timestamp-prefixed name from PathUtils, then has it
 * media-scanned and shows a toast.
 */
package app.ui.handlers

import android.view.View
import androidx.core.net.toUri
import app.media.mapping.BitmapUtil
import app.PathUtils
import com.taltelin.smcqdybfq.bean.ImageItem
import util.ToastUtils
import java.io.File

class ExportImageClickListener(val item: ImageItem):View.OnClickListener{
    override fun onClick(v: View) {
        var filePath = item.path
        if (filePath.startsWith("content://")) {
            val uri = filePath.toUri()
            filePath = BitmapUtil.getPathFromUri(uri, null) ?: return
        }
        if (filePath != null) {
            val file = File(filePath)
            // Example: photo.jpg copied at millisecond 123 becomes 123_photo.jpg.
            val imgFile = File(PathUtils.getPath(System.currentTimeMillis().toString() + "_" + file.name))
            // If that name already exists, nothing is copied and no toast appears.
            if (!imgFile.exists()) {
                file.copyTo(imgFile)
                BitmapUtil.scanFile(v.context, imgFile)
                ToastUtils.showToast(v.context, "导出成功")
            }
        }
    }
}
