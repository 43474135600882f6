/*
 * Takes the images picked in the media selector and hands them to ChangTuFragment. The picked
 * paths replace the fragment's imageUris, the add button's visibility follows the count, and the
 * template button is made clickable before the adapter gets the new list.
 */
package app.ui.handlers

import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.ui.fragment.ChangTuFragment
import com.luck.picture.lib.entity.LocalMedia

class ChangTuSelectCallback(val fragment: ChangTuFragment) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(resultList: ArrayList<LocalMedia>?) {
        // A null or empty pick returns here, so the earlier selection and button states stay as
        // they were.
        if (resultList.isNullOrEmpty()) return
        val uriList = resultList.map { Uri.parse(it.path) }
        fragment.imageUris = uriList.toCollection(ArrayList())

        if (fragment.imageUris.isNotEmpty()) {
            // At most 9 images: hide the add button once the limit is reached
            when {
                // For example, 9 picks hide the add button, while 8 keep it visible.
                fragment.imageUris.size >= 9 -> fragment.addImageView.visibility = View.INVISIBLE
                else -> fragment.addImageView.visibility = View.VISIBLE
            }
            fragment.mobanButton.apply {
                isClickable = true
                alpha = 1.0f
                background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.moban_clickbutton_bg)
            }
            fragment.adapter.setData(fragment.imageUris)
        }
    }

    override fun onCancel() = Unit
}
