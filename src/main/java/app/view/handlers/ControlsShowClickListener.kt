/*
 * Click handler that shows the full-screen video view's controls, whichever view was clicked.
 */
package app.view.handlers

import android.view.View
import com.taltelin.smcqdybfq.widget.VideoPlayFullView

class ControlsShowClickListener(private val videoView: VideoPlayFullView) : View.OnClickListener {
    override fun onClick(view: View) {
        videoView.setControlsVisible(visible = true)
    }
}
