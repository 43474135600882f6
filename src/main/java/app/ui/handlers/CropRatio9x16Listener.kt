/*
 * Locks the PicEditFragment crop frame to a width-to-height ratio of 9/16, that is 0.5625.
 */
package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.fragment.PicEditFragment

class CropRatio9x16Listener(private val fragment: PicEditFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.customImageCropView.setCropAspectRatio(9f / 16f)
    }
}
