/*
 * Resizes leftFrame so that a video of videoWidth by videoHeight fits inside rightFrame's current
 * size with its aspect ratio kept. The result is stored in previewWidth and previewHeight. It
 * returns early while either video dimension is still zero.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.MirrorResultActivity

class MirrorResultLayoutAction(private val activity: MirrorResultActivity) : Runnable {
    override fun run() {
        if (activity.videoWidth == 0f || activity.videoHeight == 0f) return
        val frameWidth = activity.viewDataBinding.rightFrame.width.toFloat()
        val frameHeight = activity.viewDataBinding.rightFrame.height.toFloat()
        val aspectRatio = activity.videoWidth / activity.videoHeight
        val containerAspectRatio = frameWidth / frameHeight

        // Scale video to fit within the container while maintaining aspect ratio
        if (containerAspectRatio > aspectRatio) {
            // For a 1080 by 1920 video in a 600 by 800 frame, 0.75 exceeds 0.5625, giving 450 by
            // 800.
            activity.previewWidth = frameHeight * aspectRatio
            activity.previewHeight = frameHeight
        } else {
            activity.previewWidth = frameWidth
            activity.previewHeight = activity.videoHeight / activity.videoWidth * frameWidth
        }

        val params = activity.viewDataBinding.leftFrame.layoutParams
        params.width = activity.previewWidth.toInt()
        params.height = activity.previewHeight.toInt()
        activity.viewDataBinding.leftFrame.layoutParams = params
    }
}
