/*
 * Clicking a note opens its dialog through NoteDialogHolder, and the delete action gets a
 * DeleteNoteConfirmLambda bound to the clicked view and this note.
 */
package app.ui.handlers

import android.view.View
import app.dialog2.NoteDialogHolder
import com.taltelin.smcqdybfq.bean.NoteItem

class NoteDetailClickListener(
    val note: NoteItem
) : View.OnClickListener {

    override fun onClick(view : View) {

        NoteDialogHolder(view.context).show(
            item = note,
            onDelClick = DeleteNoteConfirmLambda(view,note)
        )
    }
}
