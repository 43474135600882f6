/*
 * Handles a touch at event.x on rvFrame. If a segment is already selected, the clip under the
 * touch becomes the selection. In every case the list scrolls by the touch offset past
 * paddingLeft; for example, x = 300 with padding 100 scrolls 200 pixels, which brings that point
 * to the padding edge.
 */
package app.video.edit

import android.view.MotionEvent
import com.dalnomex.tools.videoedit.VideoMontageActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoMontageBinding

class MontageTouchScrollRunnable(val videoMontageActivity: VideoMontageActivity, val event: MotionEvent) :
    Runnable {
    override fun run() {
        if (videoMontageActivity.selectedSegment != null) {
            videoMontageActivity.selectSegment(
                (videoMontageActivity.viewDataBinding as ActivityVideoMontageBinding).rvFrame.findClipAt(
                    event.x
                )
            )
        }
        (videoMontageActivity.viewDataBinding as ActivityVideoMontageBinding).rvFrame.smoothScrollBy(
            (event.x - (videoMontageActivity.viewDataBinding as ActivityVideoMontageBinding).rvFrame.paddingLeft).toInt(),
            0
        )
    }
}
