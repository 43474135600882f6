/*
 * Deletes a video's file once the user confirms, then removes the item from the activity's list.
 * The work runs in the block handed to StorageAccessHelper.requestAllFilesAccess. A content URI
 * path is first resolved to a file path. A deletion that fails or cannot be tried shows a toast
 * instead.
 */
package app.ui

import android.net.Uri
import app.dialog.ConfirmDialog
import app.media.mapping.BitmapUtil
import app.media.mapping.StorageAccessHelper
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.LocalVideoActivity
import util.ToastUtils
import java.io.File

class DeleteVideoCallback(
    private val activity: LocalVideoActivity,
    private val item: VideoItem
) : ConfirmDialog.ConfirmCallback {
    override fun onConfirm() {
        StorageAccessHelper.requestAllFilesAccess(activity, "") {
            var deleted = false
            var path = item.videoPath
            if (!path.isNullOrEmpty()) {
                // A content URI is mapped to a file path; if that gives null, nothing is deleted
                // and the toast below shows.
                if (path.startsWith("content://")) {
                    val uri = Uri.parse(path)
                    val realPath = BitmapUtil.getPathFromUri(uri, null)
                    if (realPath != null) {
                        path = realPath
                        deleted = File(realPath).delete()
                    }
                } else {
                    deleted = File(path).delete()
                }
            }
            if (deleted) {
                activity.videoAdapter?.remove(item)
                BitmapUtil.scanFile(activity, File(path))
            } else {
                ToastUtils.showToast(activity, "")
            }
        }
    }

    override fun onCancel() {
    }
}
