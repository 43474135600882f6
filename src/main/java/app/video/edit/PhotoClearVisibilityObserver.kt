/*
 * Toggles the photo-clear header by a Boolean. True shows titleTxt and startTxt and hides sizeTxt.
 * False makes the first two invisible, so their space stays, and shows sizeTxt only when more than
 * one path is selected.
 */
package app.video.edit

import android.view.View
import androidx.lifecycle.Observer
import com.dalnomex.tools.videoedit.PhotoClearActivity

class PhotoClearVisibilityObserver(private val activity: PhotoClearActivity) : Observer<Boolean?> {
    override fun onChanged(aBoolean: Boolean?) {
        // A null value throws here.
        if (aBoolean!!) {
            activity.viewDataBinding.titleTxt.visibility = View.VISIBLE
            activity.viewDataBinding.startTxt.visibility = View.VISIBLE
            activity.viewDataBinding.sizeTxt.visibility = View.GONE
        } else {
            activity.viewDataBinding.titleTxt.visibility = View.INVISIBLE
            activity.viewDataBinding.startTxt.visibility = View.INVISIBLE
            if (activity.selectedPaths.size > 1) {
                activity.viewDataBinding.sizeTxt.visibility = View.VISIBLE
            } else {
                activity.viewDataBinding.sizeTxt.visibility = View.GONE
            }
        }
    }
}
