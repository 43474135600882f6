/*
 * Copies a SeekBar's progress into the view model's progressData, shifted up by one.
 */
package app.video.edit

import android.widget.SeekBar
import com.dalnomex.tools.videoedit.PhotoClearActivity
import com.dalnomex.tools.videoedit.PhotoClearActivityViewModel

class PhotoClearSeekListener(val activity: PhotoClearActivity) : SeekBar.OnSeekBarChangeListener {

    /**
     * fromUser is ignored, so changes made in code also update progressData. Progress 0 stores 1,
     * and progress 9 stores 10.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        (activity.viewModel as PhotoClearActivityViewModel).progressData
                .setValue(progress + 1)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
