package app.dialog2

import android.app.Dialog
import android.content.Context
import com.taltelin.smcqdybfq.databinding.DialogNoteBinding

class NoteDialogHolder(val context: Context) {
    /**
     * Null until assigned; the click listeners use dialog!! and throw if unset.
     */
    var dialog: Dialog? = null
    var binding: DialogNoteBinding? = null
}
