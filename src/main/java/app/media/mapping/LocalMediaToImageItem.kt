package app.media.mapping

import com.taltelin.smcqdybfq.bean.ImageItem
import com.luck.picture.lib.entity.LocalMedia

object LocalMediaToImageItem : (LocalMedia) -> ImageItem {
    override fun invoke(media: LocalMedia): ImageItem {
        // Passes availablePath, fileName and id, in that constructor order.
        return ImageItem(media.availablePath, media.fileName, media.id);
    }
}
