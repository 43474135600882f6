/*
 * Function object that maps an image item to its possibly null path.
 */
package app.media.mapping

import com.taltelin.smcqdybfq.bean.ImageItem

object ImageItemPathMapper : (ImageItem) -> String? {
    override fun invoke(item: ImageItem): String? = item.path
}
