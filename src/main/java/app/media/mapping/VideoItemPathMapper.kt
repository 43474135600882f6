/*
 * Function object returning a video item's possibly null video path.
 */
package app.media.mapping

import com.taltelin.smcqdybfq.bean.VideoItem

object VideoItemPathMapper : (VideoItem) -> String? {
    override fun invoke(item: VideoItem): String? = item.videoPath
}
