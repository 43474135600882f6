/*
 * Confirm callback for deleting one video: once StorageAccessHelper runs its callback, it resolves
 * the item's path and deletes the file. On success it removes the item from the adapter and the
 * fragment's list and rescans the file; otherwise it shows a toast.
 */
package app.home.listeners

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.dialog.ConfirmDialog
import app.media.mapping.BitmapUtil
import app.media.mapping.StorageAccessHelper
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.home.HomeHuaweiFragment
import util.ToastUtils
import java.io.File

class VideoDeleteDialogListener(
    private val fragment: HomeHuaweiFragment,
    private val video: VideoItem
) : ConfirmDialog.ConfirmCallback {
    override fun onConfirm() {
        // All deletion work sits in the callback passed to requestAllFilesAccess, so nothing is
        // deleted unless that helper invokes it.
        StorageAccessHelper.requestAllFilesAccess(fragment.requireActivity() as AppCompatActivity, "") {
            var success = false
            var videoPath = video.videoPath
            if (!videoPath.isNullOrEmpty()) {
                // A content URI is converted to a file path first; if BitmapUtil returns null, the
                // delete is skipped and success stays false.
                if (videoPath.startsWith("content://")) {
                    val uri = Uri.parse(videoPath)
                    val filePath = BitmapUtil.getPathFromUri(uri, null)
                    if (filePath != null) {
                        // Reassigning videoPath makes the later media scan use the real file path
                        // instead of the URI string.
                        videoPath = filePath
                        val file = File(filePath)
                        success = file.delete()
                    }
                } else {
                    val file = File(videoPath)
                    success = file.delete()
                }
            }
            if (success) {
                fragment.adapter?.remove(video)
                // minus builds a new list without this item; a null list stays null.
                fragment.videos = fragment.videos?.minus(video)
                BitmapUtil.scanFile(fragment.requireActivity(), File(videoPath))
            } else {
                ToastUtils.showToast(fragment.requireActivity(), "")
            }
        }
    }

    override fun onCancel() {
    }
}
