/*
 * Closes the crop screen when its view is clicked, saving nothing.
 */
package app.ui

import android.view.View
import com.taltelin.smcqdybfq.ui.PhotoCropActivity

class PhotoCropFinishListener(private val activity:PhotoCropActivity):View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()

    }
}
