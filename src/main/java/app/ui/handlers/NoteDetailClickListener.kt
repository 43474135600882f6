package app.ui.handlers

import android.view.View
import app.dialog2.NoteDialogHolder
import com.taltelin.smcqdybfq.bean.NoteItem

class NoteDetailClickListener(
    val note: NoteItem
) : View.OnClickListener {

    override fun onClick(it : View) {

        // The delete action receives the clicked view as well as the note.
        NoteDialogHolder(it.context).show(
            item = note,
            onDelClick = DeleteNoteConfirmLambda(it,note)
        )
    }
}
