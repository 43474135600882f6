/*
 * Dismisses the video's popup and opens an InputDialog filled with the current videoName. The
 * entered text goes to a VideoRenameCallback built for this item and fragment.
 */
package app.ui.handlers

import android.view.View
import android.widget.PopupWindow
import app.dialog.InputDialog
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.fragment.VideoCollectFragment

class RenameVideoClickListener(
    val popupWindow: PopupWindow,
    val item: VideoItem,
    val fragment: VideoCollectFragment
) : View.OnClickListener {

    override fun onClick(view : View) {
        popupWindow.dismiss()
        InputDialog(
            view.context,
            "视频重命名",
            item.videoName,
            "请输入",
            callback = VideoRenameCallback(fragment,item)
        ).show()
    }

}
