/*
 * Closes PhotoDiyActivity on any click; the clicked view may be null and is ignored.
 */
package app.ui

import android.view.View
import com.taltelin.smcqdybfq.ui.PhotoDiyActivity

class PhotoDiyCloseListener(private val activity: PhotoDiyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
