/*
 * Confirm-dialog callback for deleting one image: confirming removes the item from MediaCache
 * first, then from the adapter, while cancelling changes nothing.
 */
package app.ui.handlers

import app.dialog.ConfirmDialog
import app.media.mapping.MediaCache
import com.taltelin.smcqdybfq.bean.ImageItem
import com.taltelin.smcqdybfq.ui.fragment.ImageCollectFragment

class ImageCollectItemCallback(
    private val item: ImageItem,
    private val adapter: ImageCollectFragment.ImageCollectAdapter
) : ConfirmDialog.ConfirmCallback {
    override fun onCancel() {
    }

    override fun onConfirm() {
        MediaCache.removeImage(item)
        adapter.remove(item)
    }
}
