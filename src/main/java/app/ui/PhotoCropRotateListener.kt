/*
 * Rotates the crop screen's photo view 90 degrees counterclockwise per click; the angle keeps
 * falling (0, -90, -180) and is never wrapped.
 */
package app.ui

import android.view.View
import com.taltelin.smcqdybfq.ui.PhotoCropActivity

class PhotoCropRotateListener(private val activity:PhotoCropActivity):View.OnClickListener {

    override fun onClick(v: View) {

            val photoView = activity.mViewDataBinding.photoView
            photoView.rotation = photoView.rotation-90

    }
}
