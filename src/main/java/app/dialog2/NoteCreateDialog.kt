/*
 * Builds and shows a note-entry dialog from an inflated layout, keeping the Dialog and binding in
 * public fields that its click listeners read back. show() must run before either listener fires,
 * since both dereference dialog with !!. Cancel only closes. Confirm checks both fields before
 * closing and passing them to the listener.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.taltelin.smcqdybfq.databinding.DialogNoteCreateBinding

class NoteCreateDialog(val context: Context) {
    var dialog: Dialog? = null
    var binding: DialogNoteCreateBinding? = null

    /** Shows the title and text fields; confirm hands them to listener, cancel closes. */
    fun show(listener: OnConfirmListener) {
        val binding = DialogNoteCreateBinding.inflate(LayoutInflater.from(context), null, false)
        this.binding = binding
        dialog = Dialog(context).apply {
            setContentView(binding.root)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        binding.tvCancel.setOnClickListener(DismissClickListener(this))
        binding.tvConfirm.setOnClickListener(NoteConfirmListener(this, listener))
        dialog!!.show()
    }

    interface OnConfirmListener {
        fun onConfirm(title: String, content: String)
    }
}
