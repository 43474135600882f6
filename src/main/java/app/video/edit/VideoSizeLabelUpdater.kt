/*
 * Runnable that shows the video size label with the given text, or hides the label when the text
 * is null or empty.
 */
package app.video.edit

import android.view.View
import com.dalnomex.tools.videoedit.VideoMd5ResultActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoMd5ResultBinding

class VideoSizeLabelUpdater(val strSize: String?, val activity: VideoMd5ResultActivity) : Runnable {

    override fun run() {
        // Visibility is set in both branches, so a label shown earlier is hidden again if a later
        // run gets null or empty text.
        if (strSize != null && strSize.length != 0) {
            (activity.viewDataBinding as ActivityVideoMd5ResultBinding).tvVideoSize.setText("视频大小：" + strSize)
            (activity.viewDataBinding as ActivityVideoMd5ResultBinding).tvVideoSize.setVisibility(View.VISIBLE)
        } else {
            (activity.viewDataBinding as ActivityVideoMd5ResultBinding).tvVideoSize.setVisibility(View.GONE)
        }
    }
}
