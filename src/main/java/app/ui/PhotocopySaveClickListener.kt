/*
 * Opens a save-confirm dialog on click. Confirming hands off to PhotocopySaveCallback, which saves
 * the sticker view and exits.
 */
package app.ui

import android.view.View
import app.dialog2.SaveConfirmDialog
import com.taltelin.smcqdybfq.ui.PhotocopyActivity

class PhotocopySaveClickListener(
    private val activity: PhotocopyActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val dialog = SaveConfirmDialog(activity)
        dialog.show(
            "保存图片",
            "确定保存图片并退出吗？",
            PhotocopySaveCallback(activity)
        )
    }
}
