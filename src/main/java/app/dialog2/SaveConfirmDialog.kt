package app.dialog2

import android.content.Context
import app.dialog.ConfirmDialog

/** Asks before saving; only a confirm reaches the listener. */
class SaveConfirmDialog(private val context: Context) {

    interface OnConfirmListener {
        fun onConfirm()
    }

    fun show(title: String, message: String, listener: OnConfirmListener) {
        ConfirmDialog(context, title, message, "", "", false, false, SaveConfirmCallback(listener)).show()
    }

    private class SaveConfirmCallback(private val listener: OnConfirmListener) : ConfirmDialog.ConfirmCallback {
        override fun onConfirm() {
            listener.onConfirm()
        }

        override fun onCancel() {
        }
    }
}
