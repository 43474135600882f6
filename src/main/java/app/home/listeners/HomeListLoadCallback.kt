/*
 * Receives a queried list of VideoItem entries, keeps at most the first 80, and stores that new
 * list as both the fragment's videos and the adapter's data.
 */
package app.home.listeners

import app.ui.listeners.photo.select.query.ResultCallback
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.home.HomeHuaweiFragment

class HomeListLoadCallback(
    private val fragment: HomeHuaweiFragment
) : ResultCallback<VideoItem> {
    override fun onResult(list: List<VideoItem>?) {
        if (list == null) return
        val result = ArrayList<VideoItem>()
        // A null list leaves the fragment untouched; for example 120 items keep the first 80,
        // while 50 items are copied whole.
        if (list.size > 80) {
            result.addAll(list.take(80))
        } else {
            result.addAll(list)
        }
        fragment.videos = result
        fragment.adapter?.setList(result)
    }
}
