/*
 * Turns seek bar progress into a playback speed. The speed is shown in speedText and stored in
 * playbackSpeed, speedHint is shown for any speed other than 1x, and the speed is then applied to
 * the player.
 */
package app.video.edit

import android.view.View
import android.widget.SeekBar
import com.google.android.exoplayer2.PlaybackParameters
import com.dalnomex.tools.videoedit.VideoSpeedActivity
import java.util.Locale

class VideoSpeedSeekListener(
    private val activity: VideoSpeedActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Linear map: progress 0 gives 0.5, progress 8 gives 1.375, and progress 16 gives 2.25
        // before the cap.
        val multiple = (1.75 * progress / 16 + 0.5).toFloat()
        // Rounded to two decimals with Locale.US so the formatted text parses back with a dot. For
        // example, 1.375 becomes 1.38.
        var actualSpeed = String.format(Locale.US, "%.2f", multiple).toFloat()
        // Caps the top of the range at 2x.
        if (actualSpeed > 2) {
            actualSpeed = 2f
        }
        activity.viewDataBinding.speedText.text = "倍速：" + actualSpeed + "X"
        activity.playbackSpeed = actualSpeed
        if (actualSpeed != 1f) {
            activity.viewDataBinding.speedHint.visibility = View.VISIBLE
        } else {
            activity.viewDataBinding.speedHint.visibility = View.GONE
        }
        // When the player is null, nothing is applied here, although playbackSpeed has already
        // been stored.
        activity.viewDataBinding.rxPlayer.player?.setPlaybackParameters(
            PlaybackParameters.DEFAULT.withSpeed(activity.playbackSpeed)
        )
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

}
