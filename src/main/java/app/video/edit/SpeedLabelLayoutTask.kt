/*
 * Places three speed labels at steps 3, 7 and 11 of a 16-step seek bar. It reads view widths, so
 * it must run after layout, because before that every width is 0 and each margin comes out as 0.
 */
package app.video.edit

import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.VideoSpeedActivity

class SpeedLabelLayoutTask(private val activity: VideoSpeedActivity):Runnable {
    override fun run() {
        val binding = activity.viewDataBinding
        // The seek bar is divided into 16 steps
        val stepWidth:Float = binding.speedSeekBar.width / 16f
        AppUtils.dp2px(AppUtils.getAppContext(), 20f)

        val label1Params = binding.label1.layoutParams
        // The cast throws ClassCastException unless the label's parent is a ConstraintLayout.
        label1Params as ConstraintLayout.LayoutParams
        // Each margin is half the centerGuide width plus n steps, truncated. With an 800 px bar
        // and a 40 px guide the step is 50, so the margins are 170, 370 and 570.
        label1Params.leftMargin = (binding.centerGuide.width / 2f + 3f * stepWidth).toInt()
        binding.label1.layoutParams = label1Params

        val label2Params = binding.label2.layoutParams
        label2Params as ConstraintLayout.LayoutParams
        label2Params.leftMargin = (binding.centerGuide.width / 2f + 7f * stepWidth).toInt()
        binding.label2.layoutParams = label2Params

        val label3Params = binding.label3.layoutParams
        label3Params as ConstraintLayout.LayoutParams
        label3Params.leftMargin = (binding.centerGuide.width / 2f + stepWidth * 11f).toInt()
        binding.label3.layoutParams = label3Params
    }
}
