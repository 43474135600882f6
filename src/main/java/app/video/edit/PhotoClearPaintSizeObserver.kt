/*
 * Passes each new paint size to clearImageView.setPaintSize. A null value throws at the !!
 * operator instead of being skipped.
 */
package app.video.edit

import androidx.lifecycle.Observer
import com.dalnomex.tools.videoedit.PhotoClearActivity
import com.dalnomex.tools.videoedit.databinding.ActivityPhotoClearBinding

class PhotoClearPaintSizeObserver(val photoClearActivity: PhotoClearActivity) : Observer<Int?> {
    override fun onChanged(aInt: Int?) {
        (photoClearActivity.viewDataBinding as ActivityPhotoClearBinding).clearImageView.setPaintSize(
            aInt!!
        )
    }
}
