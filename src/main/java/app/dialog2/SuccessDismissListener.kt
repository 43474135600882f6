package app.dialog2

import android.view.View
import com.taltelin.smcqdybfq.dialog.SuccessDialog

class SuccessDismissListener(
    private val dialog: SuccessDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        // dismissCallback runs from the dialog's onDismiss, once, and only if set.
        dialog.dismiss()
    }
}
