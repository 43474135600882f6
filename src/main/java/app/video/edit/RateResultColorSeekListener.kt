/*
 * Maps a frame-rate seek bar position to a label in rightTxt and stores that position as
 * RateResultActivity.frameRateIndex.
 */
package app.video.edit

import android.widget.SeekBar
import com.dalnomex.tools.videoedit.RateResultActivity
import com.dalnomex.tools.videoedit.databinding.ActivityRateResultBinding

class RateResultColorSeekListener(private val activity: RateResultActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Positions 0 to 5 each set the text, with 1 and 4 setting it to empty; any other progress
        // leaves the text unchanged.
        when (progress) {
            0 -> (activity.viewDataBinding as ActivityRateResultBinding).rightTxt.text =
                "电影标准"
            1 -> (activity.viewDataBinding as ActivityRateResultBinding).rightTxt.text =
                ""
            2 -> (activity.viewDataBinding as ActivityRateResultBinding).rightTxt.text =
                "NTSC标准"
            3 -> (activity.viewDataBinding as ActivityRateResultBinding).rightTxt.text =
                "默认"
            4 -> (activity.viewDataBinding as ActivityRateResultBinding).rightTxt.text =
                ""
            5 -> (activity.viewDataBinding as ActivityRateResultBinding).rightTxt.text =
                "最佳体验"
        }
        // Stored for every progress value, including changes where fromUser is false and values
        // that matched no case.
        activity.frameRateIndex = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
}
