package app.dialog2

import android.app.Dialog
import android.content.Context
import com.taltelin.smcqdybfq.databinding.DialogNoteCreateBinding

class NoteCreateDialog(val context: Context) {
    /**
     * Null until assigned; the click listeners use dialog!! and throw if unset.
     */
    var dialog: Dialog? = null
    var binding: DialogNoteCreateBinding? = null
    
    interface OnConfirmListener {
        fun onConfirm(title: String?, content: String?)
    }
}
