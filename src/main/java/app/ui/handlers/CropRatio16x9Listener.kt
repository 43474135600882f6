/*
 * Fixes the picture editor's crop frame at a 16:9 ratio when the view is clicked.
 */
package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.fragment.PicEditFragment

class CropRatio16x9Listener(val fragment: PicEditFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        // Float division gives about 1.78; with two ints it would truncate to 1.
        fragment.customImageCropView.setCropAspectRatio(16f / 9)
    }
}
