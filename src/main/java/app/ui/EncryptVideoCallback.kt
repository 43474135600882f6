/*
 * On confirmation, copies the video through FileCopyUtils and puts an item for the copy at the
 * head of MediaCache's list, keeping the original's time, name, duration, size and id. Cancel does
 * nothing.
 */
package app.ui

import android.view.View
import app.dialog.ConfirmDialog
import app.media.mapping.FileCopyUtils
import app.media.mapping.MediaCache
import com.taltelin.smcqdybfq.bean.VideoItem
import util.ToastUtils

class EncryptVideoCallback(
    private val item: VideoItem,
    private val view: View
) : ConfirmDialog.ConfirmCallback {
    override fun onConfirm() {
        // Only an item whose id is not cached yet is copied and stored
        val existingItem = MediaCache.videoItems.find { it.id == item.id }
        if (existingItem == null) {
            val copy = FileCopyUtils.copyToLockFile(item.videoPath, false)
            // A failed copy adds nothing, yet the list is still saved.
            if (copy != null && copy.exists()) {
                // Index 0 puts the newest entry first, and the new item points at the copy's path
                // instead of the source.
                MediaCache.videoItems.add(0, VideoItem(item.time, copy.path, item.videoName, item.videoDuration, item.videoSize, item.id))
            }
            MediaCache.saveVideoList()
        }
        ToastUtils.showToast(view.context, "")
    }

    override fun onCancel() {
    }
}
