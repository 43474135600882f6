/*
 * Video twin of FolderMediaFlattener, adding a VideoPathValidator filter after mapping and
 * dropping repeats.
 */
package app.media.mapping

import app.ui.listeners.photo.select.query.ResultCallback
import com.taltelin.smcqdybfq.bean.VideoItem
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder

/**
 * 视频列表回调
 */
class MediaFilterCallback(
    private val query: ResultCallback<VideoItem>
) : ResultCallback<LocalMediaFolder?> {

    override fun onResult(list: List<LocalMediaFolder?>?) {
        if (list == null) return

        val medias = ArrayList<LocalMedia>()
        for (folder in list) {
            medias.addAll(folder!!.data)
        }

        // distinctBy runs before filter, so if the first item with a key is rejected, its later
        // duplicates are already gone.
        val videoItems = medias
            .asSequence()
            .map(VideoItemMapper)
            .distinctBy(VideoItemPathMapper)
            .filter(VideoPathValidator)
            .toList()

        query.onResult(videoItems)
    }
}
