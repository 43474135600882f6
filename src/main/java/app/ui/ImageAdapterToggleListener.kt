/*
 * Toggles the clicked view's selected state and adds or removes its item in the adapter's shared
 * selection list, then hands that list to the adapter's callback; a false return flips the view
 * back.
 */
package app.ui

import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.taltelin.smcqdybfq.ui.SelectMediaActivity

class ImageAdapterToggleListener(private val adapter:SelectMediaActivity.ImageAdapter, private val item: MultiItemEntity):View.OnClickListener {

    override fun onClick(v: View) {
        v.isSelected = !v.isSelected
        if(v.isSelected){
            adapter.selectedItems.add(item)
        }else{
            adapter.selectedItems.remove(item)
        }
        if (!adapter.onSelectCallback.invoke(adapter.selectedItems)) {
            v.isSelected = !v.isSelected
            adapter.selectedItems.remove(item)
        }
    }
}
