package app.video.edit

import com.dalnomex.tools.videoedit.MirrorResultActivity

class MirrorResultLayoutAction(private val activity: MirrorResultActivity) : Runnable {
    override fun run() {
        // A zero source size would divide by zero in the ratios, so layout is skipped.
        if (activity.scaleX == 0f || activity.scaleY == 0f) return
        val frameWidth = activity.viewDataBinding.rightFrame.width.toFloat()
        val frameHeight = activity.viewDataBinding.rightFrame.height.toFloat()
        val aspectRatio = activity.scaleX / activity.scaleY
        val containerAspectRatio = frameWidth / frameHeight

        // Scale video to fit within the container while maintaining aspect ratio
        if (containerAspectRatio > aspectRatio) {
            activity.previewScaleX = frameHeight * aspectRatio
            activity.previewScaleY = frameHeight
        } else {
            activity.previewScaleX = frameWidth
            // For a 1000x800 frame, the height is 1080 / 1920 * 1000 = 562.5.
            activity.previewScaleY = activity.scaleY / activity.scaleX * frameWidth
        }

        val params = activity.viewDataBinding.leftFrame.layoutParams
        // Float sizes are truncated toward zero when assigned to the layout params.
        params.width = activity.previewScaleX.toInt()
        params.height = activity.previewScaleY.toInt()
        activity.viewDataBinding.leftFrame.layoutParams = params
    }
}
