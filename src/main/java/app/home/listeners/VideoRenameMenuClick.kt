/*
 * Menu click handler that closes the popup and shows an InputDialog prefilled with the video name.
 * After all-files access is granted, a non-empty input renames the file inside its own folder,
 * updates the item's name, path and adapter row, and rescans the renamed file.
 */
package app.home.listeners

import android.net.Uri
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import app.dialog.InputDialog
import app.media.mapping.BitmapUtil
import app.media.mapping.StorageAccessHelper
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.home.HomeHuaweiFragment
import util.ToastUtils
import java.io.File

class VideoRenameMenuClick(
    private val popup: PopupWindow,
    private val video: VideoItem,
    private val fragment: HomeHuaweiFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        popup.dismiss()
        InputDialog(view.context, "", video.videoName, "") {
            // An empty name stops here with a toast and no access request.
            if (it.isEmpty()) {
                ToastUtils.showToast(fragment.requireActivity(), "")
                return@InputDialog
            }
            StorageAccessHelper.requestAllFilesAccess(fragment.requireActivity() as AppCompatActivity, "") {
                val videoPath = video.videoPath
                // A content URI is mapped to a file path; if the mapping returns null, the raw URI
                // string is used as the path.
                val file = File(if (videoPath.startsWith("content://")) BitmapUtil.getPathFromUri(Uri.parse(videoPath), null) ?: videoPath else videoPath)
                val parent = file.parent ?: ""
                // The name is used exactly as typed with no extension added, e.g. parent /a and
                // input b.mp4 give /a/b.mp4.
                val renamed = File("$parent${File.separator}$it")
                // The rename runs only if the source exists and the target is the same path or
                // absent, so a different existing file is not overwritten.
                if (file.exists() && (renamed == file || !renamed.exists()) && file.renameTo(renamed)) {
                    BitmapUtil.scanFile(fragment.requireActivity(), renamed)
                    video.videoName = it
                    video.videoPath = renamed.path
                    // The row is refreshed only when the same item is still found in the adapter's
                    // data.
                    val position = fragment.adapter?.data?.indexOf(video) ?: -1
                    if (position != -1) {
                        fragment.adapter?.setData(position, video)
                    }
                } else {
                    ToastUtils.showToast(fragment.requireActivity(), "")
                }
            }
        }.show()
    }
}
