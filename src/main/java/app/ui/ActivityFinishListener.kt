/*
 * Finishes the PhotoEditActivity when the attached view is clicked.
 */
package app.ui

import android.view.View
import com.taltelin.smcqdybfq.ui.PhotoEditActivity

class ActivityFinishListener(
    private val activity: PhotoEditActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
