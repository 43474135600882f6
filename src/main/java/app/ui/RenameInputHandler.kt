/*
 * Renames a video's file to the typed text and refreshes its list row. Empty input gets a toast.
 * Otherwise, inside the requestAllFilesAccess block, the file (resolved from a content URI if
 * needed) is renamed within its folder, and the item changes only on success.
 */
package app.ui

import android.net.Uri
import app.media.mapping.BitmapUtil
import app.media.mapping.StorageAccessHelper
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.LocalVideoActivity
import util.ToastUtils
import java.io.File

class RenameInputHandler(
    private val activity: LocalVideoActivity,
    private val item: VideoItem
) : Function1<String, Unit> {
    override fun invoke(input: String) {
        if (input.isEmpty()) {
            ToastUtils.showToast(activity, "")
            return
        }
        StorageAccessHelper.requestAllFilesAccess(activity, "") {
            val currentFile = File(if (item.videoPath.startsWith("content://")) BitmapUtil.getPathFromUri(Uri.parse(item.videoPath), null) ?: item.videoPath else item.videoPath)
            val parent = currentFile.parent ?: ""
            val newFile = File("$parent${File.separator}$input")
            // renameTo runs only if the file exists and the target is free or is the same path.
            if (currentFile.exists() && (newFile == currentFile || !newFile.exists()) && currentFile.renameTo(newFile)) {
                BitmapUtil.scanFile(activity, newFile)
                item.videoName = input
                item.videoPath = newFile.path
                val adapter = activity.videoAdapter
                // This is -1 with no adapter or no match, so no row is refreshed.
                val position = adapter?.data?.indexOf(item) ?: -1
                if (position != -1) {
                    activity.videoAdapter?.setData(position, item)
                }
            } else {
                ToastUtils.showToast(activity, "")
            }
        }
    }
}
