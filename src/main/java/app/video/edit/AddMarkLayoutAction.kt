/*
 * Fits the source video inside flagFrame while keeping its aspect ratio. It stores the fitted size
 * in the activity's videoWidth and videoHeight, resizes containerFrame to match, and sets offsetX
 * from screenWidth.
 */
package app.video.edit

import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.AddMarkActivity

class AddMarkLayoutAction(private val activity: AddMarkActivity) : Runnable {
    override fun run() {
        // Returns before any division while the source size is still unknown, so no ratio is built
        // from a zero.
        if (activity.sourceWidth == 0f || activity.sourceHeight == 0f) return
        val frameWidth = activity.viewDataBinding.flagFrame.width.toFloat()
        val frameHeight = activity.viewDataBinding.flagFrame.height.toFloat()
        // With sourceWidth 1920 and sourceHeight 1080, the ratio is about 1.78.
        val aspectRatio = activity.sourceWidth / activity.sourceHeight
        val containerAspectRatio = frameWidth / frameHeight

        // Fit the video inside the frame while keeping its aspect ratio
        if (containerAspectRatio > aspectRatio) {
            activity.videoWidth = frameHeight * aspectRatio
            activity.videoHeight = frameHeight
        } else {
            // With a 1000 by 1000 frame and a ratio of about 1.78, the frame is relatively taller,
            // so width becomes 1000 and height 1080 / 1920 * 1000 = 562.5.
            activity.videoWidth = frameWidth
            activity.videoHeight = activity.sourceHeight / activity.sourceWidth * frameWidth
        }

        val params = activity.viewDataBinding.containerFrame.layoutParams
        params.width = activity.videoWidth.toInt()
        params.height = activity.videoHeight.toInt()
        // Assigning the params back makes the view request a new layout with the changed size.
        activity.viewDataBinding.containerFrame.layoutParams = params

        // Half of the horizontal space left beside the video, minus 19 dp converted to pixels.
        activity.offsetX = (activity.screenWidth - activity.videoWidth) / 0x2 - AppUtils.dp2px(AppUtils.getAppContext(), 19F)
        AppUtils.dp2px(AppUtils.getAppContext(), 0xA.toFloat())
        activity.viewDataBinding.titleTxt.height
        AppUtils.getStatusBarHeight(AppUtils.getAppContext())
        AppUtils.dp2px(AppUtils.getAppContext(), 0x1C.toFloat())
    }
}
