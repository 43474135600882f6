/*
 * Flattens the LocalMedia of all received folders into one list, converts each with
 * LocalMediaToImageItem, keeps the first item per ImageItemPathMapper key and hands the list to
 * query.
 */
package app.media.mapping

import app.ui.listeners.photo.select.query.ResultCallback
import com.taltelin.smcqdybfq.bean.ImageItem
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder

class FolderMediaFlattener(private val query: ResultCallback<ImageItem>) : ResultCallback<LocalMediaFolder?> {
    override fun onResult(list: List<LocalMediaFolder?>?) {
        // A null list returns without calling query; a null folder inside it throws at the !!.
        if (list == null) return

        val allMediaList = ArrayList<LocalMedia>()
        for (folder in list) {
            allMediaList.addAll(folder!!.data)
        }

        query.onResult(
            allMediaList.asSequence()
                .map(LocalMediaToImageItem)
                .distinctBy(ImageItemPathMapper)
                .toList()
        )
    }
}
