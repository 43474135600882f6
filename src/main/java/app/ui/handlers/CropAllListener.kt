package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.fragment.PicEditFragment

class CropAllListener(val fragment: PicEditFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        // Calls setCropall rather than setCropAspectRatio, unlike the ratio buttons.
        fragment.customImageCropView.setCropall(1f)
    }
}
