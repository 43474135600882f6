/*
 * Sets the editor's crop frame to 4:3 on click; 4f / 3 is float division, about 1.33.
 */
package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.fragment.PicEditFragment

class CropRatio4x3Listener(val fragment: PicEditFragment):View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.customImageCropView.setCropAspectRatio(4f / 3)
    }
}
