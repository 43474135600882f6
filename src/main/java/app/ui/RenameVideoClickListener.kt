/*
 * Handles the rename entry of a video item's popup menu. It dismisses the popup and opens an input
 * dialog titled for renaming, prefilled with the video's current name. RenameInputHandler applies
 * the entered text to the item through the activity.
 */
package app.ui

import android.view.View
import android.widget.PopupWindow
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.LocalVideoActivity
import app.dialog.InputDialog

class RenameVideoClickListener(
    private val popup: PopupWindow,
    private val item: VideoItem,
    private val activity: LocalVideoActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        popup.dismiss()
        // The current name is the initial text, so leaving it unchanged submits the same name.
        InputDialog(
            v.context,
            "视频重命名",
            item.videoName,
            "请输入",
            callback = RenameInputHandler(activity, item)
        ).show()
    }
}
