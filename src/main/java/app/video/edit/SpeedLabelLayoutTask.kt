package app.video.edit

import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.VideoSpeedActivity

class SpeedLabelLayoutTask(private val activity: VideoSpeedActivity):Runnable {
    override fun run() {
        val binding = activity.viewDataBinding
        // The seek bar is divided into 16 steps
        val unitWith:Float = binding.speedSeekBar.width / 16f
        AppUtils.dp2px(AppUtils.getAppContext(), 20f)

        // Labels sit at steps 3, 7 and 11 past half of centerGuide's width. E.g. a 320 px bar
        // gives 20 px steps, so label1 is 60 px further.
        val lp3 = binding.label1.layoutParams
        // The cast throws unless label1 sits in a ConstraintLayout.
        lp3 as ConstraintLayout.LayoutParams
        lp3.leftMargin = (binding.centerGuide.width / 2f + 3f * unitWith).toInt()
        binding.label1.layoutParams = lp3

        val lp4 = binding.label2.layoutParams
        lp4 as ConstraintLayout.LayoutParams
        lp4.leftMargin = (binding.centerGuide.width / 2f + 7f * unitWith).toInt()
        binding.label2.layoutParams = lp4

        val lp5 = binding.label3.layoutParams
        lp5 as ConstraintLayout.LayoutParams
        lp5.leftMargin = (binding.centerGuide.width / 2f + unitWith * 11f).toInt()
        binding.label3.layoutParams = lp5
    }
}
