/*
 * Shows a single note in a freshly inflated dialog and wires its two buttons to listener classes
 * in this package. Each show() call replaces the stored binding and dialog, so the listeners act
 * on the most recent one. Both listeners read dialog with !!, which works because it is assigned
 * before they are attached.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import app.media.mapping.NoteStore
import com.taltelin.smcqdybfq.bean.NoteItem
import com.taltelin.smcqdybfq.databinding.DialogNoteBinding

class NoteDialogHolder(val context: Context) {
    var dialog: Dialog? = null
    var binding: DialogNoteBinding? = null

    /** Shows the note (its text masked while it is locked); delete runs onDelClick, close closes. */
    fun show(item: NoteItem, onDelClick: () -> Unit) {
        val binding = DialogNoteBinding.inflate(LayoutInflater.from(context), null, false)
        this.binding = binding
        binding.tvTitle.text = item.title
        // A locked note's real content is not put into the view.
        binding.tvContent.text = if (item.isLock) NoteStore.strLock else item.content
        dialog = Dialog(context).apply {
            setContentView(binding.root)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        binding.tvClose.setOnClickListener(NoteDismissListener(this))
        binding.tvDelete.setOnClickListener(NoteDeleteListener(this, onDelClick))
        dialog!!.show()
    }
}
