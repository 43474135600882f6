/*
 * Deletes a collected video once the user confirms. The file behind videoPath is removed from
 * disk, the item leaves MediaCache.videoItems, the list is saved, and the fragment's adapter drops
 * the row.
 */
package app.ui.handlers

import androidx.core.net.toUri
import app.dialog.ConfirmDialog.ConfirmCallback
import app.media.mapping.BitmapUtil
import app.media.mapping.MediaCache
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.fragment.VideoCollectFragment
import java.io.File

class VideoDeleteCallback(
    val item: VideoItem,
    val fragment: VideoCollectFragment
) : ConfirmCallback {
    override fun onConfirm() {
        MediaCache.apply {
            val videoPath = item.videoPath
            if (!videoPath.isNullOrEmpty()) {
                // content:// entries are resolved to a real file path before deleting
                if (videoPath.startsWith("content://")) {
                    val uri = videoPath.toUri()
                    // If no file path is found for the uri, no file is deleted, but the item is
                    // still removed below.
                    val filePath = BitmapUtil.getPathFromUri(uri, null)
                    filePath?.let {
                        File(filePath) .delete()
                    }
                } else {
                    File(videoPath) .delete()
                }
            }
            // These list steps run even when videoPath is null or empty.
            videoItems.remove(item)
            saveVideoList()
            fragment.videoAdapter?.remove(item)

        }
    }

    override fun onCancel() {
    }
}
