/*
 * On save confirm, renders the flSticker view to an image file and passes it to
 * BitmapUtil.scanFile when a file was produced. It then finishes the activity whether or not
 * saving worked.
 */
package app.ui

import app.dialog2.SaveConfirmDialog
import app.media.mapping.BitmapSaver
import app.media.mapping.BitmapUtil
import com.taltelin.smcqdybfq.ui.PhotocopyActivity

class PhotocopySaveCallback(private val activity: PhotocopyActivity) : SaveConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        val file = BitmapSaver.saveViewAsImage(activity.mViewDataBinding.flSticker)
        if (file != null) {
            BitmapUtil.scanFile(activity, file)
        }
        activity.finish()
    }
}
