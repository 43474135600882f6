/*
 * Forwards the path of the first picked media item to the given function; null, empty and
 * cancelled results do nothing.
 */
package app.ui.handlers

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class PictureSelectCallback(private val onSelected: (String) -> Unit) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        if (!result.isNullOrEmpty()) {
            val firstPath = result.first().path
            onSelected(firstPath)
        }
    }

    override fun onCancel() {
    }
}
