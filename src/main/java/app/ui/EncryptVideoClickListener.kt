/*
 * Handles the encrypt entry of a video item's popup menu. It dismisses the popup and shows a
 * confirm dialog, and the work is handed to EncryptVideoCallback, which gets the item and the
 * clicked view.
 */
package app.ui

import android.view.View
import android.widget.PopupWindow
import com.taltelin.smcqdybfq.bean.VideoItem
import app.dialog.ConfirmDialog

class EncryptVideoClickListener(
    private val popup: PopupWindow,
    private val item: VideoItem
) : View.OnClickListener {

    override fun onClick(v: View) {
        popup.dismiss()
        ConfirmDialog(
            v.context,
            "",
            "确定加密视频？",
            "取消",
            "确定",
            false,
            true,
            EncryptVideoCallback(item, v)
        ).show()
    }
}
