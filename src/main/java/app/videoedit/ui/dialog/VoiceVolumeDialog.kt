/*
 * Shows a bottom-anchored, screen-wide dialog with two seek bars, one for music volume and one for
 * voice volume. The dialog keeps both current values in mutable properties. Each bar's listener
 * updates its own value and then passes the pair to OnVolumeChangedListener, so every callback
 * carries the latest of both.
 */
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

        val musicSeekBar = findViewById<SeekBar>(id.seekbar_1)!!
        val voiceSeekBar = findViewById<SeekBar>(id.seekbar_2)!!
        val musicProgressTxt = findViewById<TextView>(id.progress_txt_1)!!
        val voiceProgressTxt = findViewById<TextView>(id.progress_txt_2)!!

        // The starting values are applied before the listeners are attached, so setting them here
        // triggers no onVolumeChanged call.
        musicSeekBar.progress = musicVolume
        voiceSeekBar.progress = voiceVolume
        musicProgressTxt.text = musicVolume.toString()
        voiceProgressTxt.text = voiceVolume.toString()

        musicSeekBar.setOnSeekBarChangeListener(MusicVolumeSeekListener(musicProgressTxt, this))
        voiceSeekBar.setOnSeekBarChangeListener(VoiceVolumeSeekListener(voiceProgressTxt, this))
    }

    /**
     * Called on every change of either bar with both current values, not only the one that moved.
     */
    interface OnVolumeChangedListener {
        fun onVolumeChanged(musicVolume: Int, voiceVolume: Int)
    }
}
