/*
 * Hides the control bar by setting its alpha to zero and records that the controls are hidden.
 */
package app.view.handlers

import com.taltelin.smcqdybfq.widget.VideoPlayFullView

class VideoControlsHider(private val videoView: VideoPlayFullView) : Runnable {
    override fun run() {
        videoView.controlBar?.alpha = 0f
        videoView.isControlsShown = false
    }
}
