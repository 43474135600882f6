package app.home.listeners

import app.media.scan.callback.ListLoadCallback
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.home.HomeHuaweiFragment

class HomeListLoadCallback(
    private val fragment: HomeHuaweiFragment
) : ListLoadCallback {
    override fun onLoaded(list: List<VideoItem>) {
        val result = ArrayList<VideoItem>()
        if (list.size > 80) {
            result.addAll(list.take(80))
        } else {
            result.addAll(list)
        }
        fragment.videos = result
        fragment.adapter?.v(result)
    }
}
