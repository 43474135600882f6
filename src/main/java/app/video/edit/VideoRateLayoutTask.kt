/*
 * Fits rectangles in two steps. First it fits the rateWidth:rateHeight shape into previewContainer
 * and sizes playerLayout to it. Then it fits the activity's targetWidth:targetHeight shape inside
 * that box and sizes rxPlayer to it. All results are stored on the activity, and the second step
 * relies on the sourceWidth and sourceHeight set by the first.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.VideoRateActivity
import kotlin.jvm.internal.Ref

class VideoRateLayoutTask(
    private val activity: VideoRateActivity,
    private val rateWidth: Ref.FloatRef,
    private val rateHeight: Ref.FloatRef
) : Runnable {
    override fun run() {
        // The target sides are divided by in the second fit, so a zero one skips all layout.
        if (activity.targetWidth == 0f || activity.targetHeight == 0f) {
            return
        }
        // 按比例在容器内计算显示区域
        val totalWidth = activity.viewDataBinding.previewContainer.width.toFloat()
        val totalHeight = activity.viewDataBinding.previewContainer.height.toFloat()

        val srcRatio = rateWidth.element / rateHeight.element
        val desRatio = totalWidth / totalHeight
        // Fits the rateWidth:rateHeight shape into the container. Example: container 1080x1920 with
        // a 16:9 source gives 1080x607.
        if (desRatio > srcRatio) {
            activity.sourceWidth = totalHeight * srcRatio
            activity.sourceHeight = totalHeight
        } else {
            activity.sourceWidth = totalWidth
            activity.sourceHeight = rateHeight.element / rateWidth.element * totalWidth
        }

        var layoutParams = activity.viewDataBinding.playerLayout.layoutParams
        layoutParams.width = activity.sourceWidth.toInt()
        layoutParams.height = activity.sourceHeight.toInt()
        activity.viewDataBinding.playerLayout.layoutParams = layoutParams

        // This fit uses the box just computed. Continuing the 1080x607 example with a 1:1 target:
        // clipRatio 1.78 exceeds 1, so rxPlayer becomes 607x607 and isSourceLandscape is false.
        val clipRatio = activity.sourceWidth / activity.sourceHeight
        val targetRatio = activity.targetWidth / activity.targetHeight
        if (clipRatio > targetRatio) {
            activity.isSourceLandscape = false
            // previewScale and previewOffset hold the fitted width and height in pixels, as
            // written into rxPlayer's params below.
            activity.previewScale = activity.sourceHeight * targetRatio
            activity.previewOffset = activity.sourceHeight
        } else {
            activity.isSourceLandscape = true
            // A target at least as wide as the box fills its width, and the height is scaled by
            // targetHeight/targetWidth.
            activity.previewScale = activity.sourceWidth
            activity.previewOffset = activity.sourceWidth * (activity.targetHeight / activity.targetWidth)
        }

        layoutParams = activity.viewDataBinding.rxPlayer.layoutParams
        layoutParams.width = activity.previewScale.toInt()
        layoutParams.height = activity.previewOffset.toInt()
        activity.viewDataBinding.rxPlayer.layoutParams = layoutParams
    }
}
