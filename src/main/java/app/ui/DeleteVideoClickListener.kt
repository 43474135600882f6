/*
 * Handles the delete entry of a video item's popup menu. It dismisses the popup, then opens a
 * confirm dialog asking whether to delete the video. The deletion itself is left to
 * DeleteVideoCallback, which receives the activity and the item.
 */
package app.ui

import android.view.View
import android.widget.PopupWindow
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.LocalVideoActivity
import app.dialog.ConfirmDialog

class DeleteVideoClickListener(
    private val popup: PopupWindow,
    private val activity: LocalVideoActivity,
    private val item: VideoItem
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Dismissed before the dialog opens, so the popup does not stay on screen under it.
        popup.dismiss()
        ConfirmDialog(
            v.context,
            "",
            "确定删除视频？",
            "取消",
            "确定",
            false,
            true,
            DeleteVideoCallback(activity, item)
        ).show()
    }
}
