/*
 * Handles the delete action in a popup: it dismisses the popup, then shows a ConfirmDialog asking
 * whether to remove the private video, and VideoDeleteCallback for this item and fragment handles
 * the answer.
 */
package app.ui.handlers

import android.view.View
import android.widget.PopupWindow
import app.dialog.ConfirmDialog
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.fragment.VideoCollectFragment

class VideoDeleteConfirmListener(
    private val popup: PopupWindow,
    private val item: VideoItem,
    private val fragment: VideoCollectFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        popup.dismiss()
        ConfirmDialog(
            v!!.context,
            "",
            "确定移除私密视频？",
            "取消",
            "确定",
            false,
            true,
            VideoDeleteCallback(item, fragment)
        ).show()
    }
}
