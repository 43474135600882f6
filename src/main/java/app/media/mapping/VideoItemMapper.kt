/*
 * Converts a picker media entry into a video item.
 */
package app.media.mapping

import com.taltelin.smcqdybfq.bean.VideoItem
import com.luck.picture.lib.entity.LocalMedia

object VideoItemMapper : (LocalMedia) -> VideoItem {
    /**
     * Date added is multiplied by 1000, so 42 becomes 42000. The other fields pass through in
     * constructor order.
     */
    override fun invoke(media: LocalMedia): VideoItem =
        VideoItem(
            media.dateAddedTime * 1000,
            media.availablePath,
            media.fileName,
            media.duration,
            media.size,
            media.id,
        )
}
