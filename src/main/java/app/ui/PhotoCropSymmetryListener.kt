/*
 * Toggles a mirrored photo: selecting widens the photo view to twice its measured width and sets
 * horizontal symmetry, and clearing halves the width and sets none.
 */
package app.ui

import android.view.View
import com.taltelin.smcqdybfq.ui.PhotoCropActivity
import com.taltelin.smcqdybfq.widget.ScaleImageView

class PhotoCropSymmetryListener(private val activity:PhotoCropActivity):View.OnClickListener {

    override fun onClick(v: View) {
        v.isSelected = !v.isSelected
        if(v.isSelected){
            val param = activity.mViewDataBinding.photoView.layoutParams
            // A measured 500 px becomes 1000, and clearing halves it back to 500.
            param.width = activity.mViewDataBinding.photoView.measuredWidth*2
            activity.mViewDataBinding.photoView.symmetryType = ScaleImageView.SymmetryType.HORIZONTAL
            activity.mViewDataBinding.photoView.layoutParams = param
        }else{
            val param = activity.mViewDataBinding.photoView.layoutParams
            param.width = activity.mViewDataBinding.photoView.measuredWidth/2
            activity.mViewDataBinding.photoView.symmetryType = ScaleImageView.SymmetryType.NONE
            activity.mViewDataBinding.photoView.layoutParams = param
        }
    }
}
