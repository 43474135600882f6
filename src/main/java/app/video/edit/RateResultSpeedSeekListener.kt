/*
 * Maps a resolution seek bar position to a label in leftTxt and stores that position as
 * RateResultActivity.resolutionIndex.
 */
package app.video.edit

import android.widget.SeekBar
import com.dalnomex.tools.videoedit.RateResultActivity
import com.dalnomex.tools.videoedit.databinding.ActivityRateResultBinding

class RateResultSpeedSeekListener(private val activity: RateResultActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only positions 0 to 2 set a label; any other progress keeps the current text but is
        // still saved below.
        when (progress) {
            0 -> (activity.viewDataBinding as ActivityRateResultBinding).leftTxt.text =
                "高速传输"
            1 -> (activity.viewDataBinding as ActivityRateResultBinding).leftTxt.text =
                "日常观看"
            2 -> (activity.viewDataBinding as ActivityRateResultBinding).leftTxt.text =
                "高清视频"
        }
        activity.resolutionIndex = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
}
