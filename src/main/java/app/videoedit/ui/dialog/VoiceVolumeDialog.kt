package app.videoedit.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.dalnomex.tools.R.style
import com.dalnomex.tools.videoedit.R.id
import com.dalnomex.tools.videoedit.R.layout
import app.common.util.AppUtils

/**
 * Holds the current music and voice volumes. Every change reports both values to the listener.
 */
class VoiceVolumeDialog(
    context: Context,
    var musicVolume: Int,
    var voiceVolume: Int,
    val listener: OnVolumeChangedListener
) : Dialog(context, style.twice_sure_dialog) {

    init {
        setCanceledOnTouchOutside(true)
        setContentView(layout.dialog_music_voice)
        window!!.attributes.gravity = Gravity.BOTTOM
        window!!.attributes.dimAmount = 0.5f
        window!!.attributes.width = AppUtils.getScreenWidth(AppUtils.getAppContext())
        window!!.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val seekbar1 = findViewById<SeekBar>(id.seekbar_1)!!
        val seekbar2 = findViewById<SeekBar>(id.seekbar_2)!!
        val progressTxt1 = findViewById<TextView>(id.progress_txt_1)!!
        val progressTxt2 = findViewById<TextView>(id.progress_txt_2)!!

        // Progress is set before the change listeners are attached, so the initial values never
        // trigger onVolumeChanged. SeekBar clamps progress to its max.
        seekbar1.progress = musicVolume
        seekbar2.progress = voiceVolume
        progressTxt1.text = musicVolume.toString()
        progressTxt2.text = voiceVolume.toString()

        seekbar1.setOnSeekBarChangeListener(MusicVolumeSeekListener(progressTxt1, this))
        seekbar2.setOnSeekBarChangeListener(VoiceVolumeSeekListener(progressTxt2, this))
    }

    /**
     * Always receives the pair, even when only one value changed.
     */
    interface OnVolumeChangedListener {
        fun onVolumeChanged(musicVolume: Int, voiceVolume: Int)
    }
}
