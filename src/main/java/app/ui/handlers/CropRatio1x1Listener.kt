/*
 * Sets the picture editor's crop frame to a square, 1:1 ratio, when the view is clicked.
 */
package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.fragment.PicEditFragment

class CropRatio1x1Listener(val fragment: PicEditFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        fragment.customImageCropView.setCropAspectRatio(1f)
    }
}
