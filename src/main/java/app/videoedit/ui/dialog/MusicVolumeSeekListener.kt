/*
 * Copies the music seek bar's progress into its label and the dialog's musicVolume, then reports
 * both volumes to the dialog's listener. It does this on every change, whether the user or code
 * moved the bar.
 */
package app.videoedit.ui.dialog

import android.widget.SeekBar
import android.widget.TextView

class MusicVolumeSeekListener(
    private val progressLabel: TextView,
    private val dialog: VoiceVolumeDialog
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
        progressLabel.text = progress.toString()
        dialog.musicVolume = progress
        dialog.listener.onVolumeChanged(dialog.musicVolume, dialog.voiceVolume)
    }

    override fun onStartTrackingTouch(bar: SeekBar) {
    }

    override fun onStopTrackingTouch(bar: SeekBar) {
    }
}
