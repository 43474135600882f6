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
            val existingItem = MediaCache.imageItems.find{ (item as ImageItem).id==it.id }
            // An item whose id is already cached is not copied again.
            if(existingItem==null){
               val file = FileCopyUtils.copyToLockFile((item as ImageItem).path,false)
                // Only a copy that exists is cached, under the copy's path, at the front; the
                // picked item keeps the original's.
                if(file!=null&&file.exists()){
                    MediaCache.imageItems.add(0,ImageItem(file.path,(item as ImageItem).name,item.id))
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
