/*
 * Menu click handler that closes the popup and shows a single-style, light ConfirmDialog whose
 * callback is a VideoDeleteDialogListener for the same fragment and video.
 */
package app.home.listeners

import android.view.View
import android.widget.PopupWindow
import app.dialog.ConfirmDialog
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.home.HomeHuaweiFragment

class VideoDeleteMenuClick(
    private val popup: PopupWindow,
    private val fragment: HomeHuaweiFragment,
    private val video: VideoItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The popup is dismissed first, so it is closed no matter which button the dialog later
        // receives.
        popup.dismiss()
        ConfirmDialog(view.context, "", "", "", "", darkStyle = false, singleStyle = true,
            listener = VideoDeleteDialogListener(fragment, video)).show()
    }
}
