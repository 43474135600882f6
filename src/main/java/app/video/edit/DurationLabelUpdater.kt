/*
 * Runnable that shows the video duration label with the given text, or hides the label when the
 * text is null or empty.
 */
package app.video.edit

import android.view.View
import com.dalnomex.tools.videoedit.VideoMd5ResultActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoMd5ResultBinding

class DurationLabelUpdater(val duraString: String?, val activity: VideoMd5ResultActivity) : Runnable {

    override fun run() {
        // Visibility is set in both branches, so a label shown earlier is hidden again if a later
        // run gets null or empty text.
        if (duraString != null && duraString.length != 0) {
            (activity.viewDataBinding as ActivityVideoMd5ResultBinding).tvVideoTime.setText("视频时间：" + duraString)
            (activity.viewDataBinding as ActivityVideoMd5ResultBinding).tvVideoTime.setVisibility(View.VISIBLE)
        } else {
            (activity.viewDataBinding as ActivityVideoMd5ResultBinding).tvVideoTime.setVisibility(View.GONE)
        }
    }
}
