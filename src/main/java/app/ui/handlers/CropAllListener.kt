package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.fragment.PicEditFragment

class CropAllListener(val fragment: PicEditFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        // Calls setCropAll rather than setCropAspectRatio, unlike the ratio buttons.
        fragment.customImageCropView.setCropAll(1f)
    }
}
