/*
 * Any click on the attached view finishes PhotoClearActivity.
 */
package app.video.edit

import android.view.View
import com.dalnomex.tools.videoedit.PhotoClearActivity

class PhotoClearCloseListener(val photoClearActivity: PhotoClearActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        photoClearActivity.finish()
    }
}
