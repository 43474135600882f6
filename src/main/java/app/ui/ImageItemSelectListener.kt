package app.ui

import android.view.View
import app.media.mapping.FileCopyUtils
import app.media.mapping.MediaCache
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.taltelin.smcqdybfq.bean.ImageItem

/**
 * item must be an ImageItem; any other type throws ClassCastException at the casts.
 */
class ImageItemSelectListener(private val item: MultiItemEntity):View.OnClickListener {

    override fun onClick(v: View) {
        v.isSelected = !v.isSelected
        if(v.isSelected){
            val first = MediaCache.imageItems.find{ (item as ImageItem).id==it.id }
            // An item whose id is already cached is not copied again.
            if(first==null){
               val file = FileCopyUtils.copyToLockFile((item as ImageItem).path,false)
                // Only a copy that exists is cached. Its path replaces the original, and it goes
                // to the front.
                if(file!=null&&file.exists()){
                    (item as ImageItem).path = file.path
                    MediaCache.imageItems.add(0,item as ImageItem)
                }
            }
            // The list is saved even when nothing was added.
            MediaCache.saveImageList()
            return
        }
        // The stored copy with this id goes; the picked item still points at the user's original.
        MediaCache.imageItems.find { (item as ImageItem).id == it.id }?.let { MediaCache.removeImage(it) }
    }
}
