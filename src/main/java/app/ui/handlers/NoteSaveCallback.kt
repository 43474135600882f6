/*
 * Builds a note from the dialog's title and content, adds it unless NoteStore already contains an
 * equal one, then notifies and saves.
 */
package app.ui.handlers

import app.dialog2.NoteCreateDialog
import app.media.mapping.NoteStore
import com.taltelin.smcqdybfq.bean.NoteItem

class NoteSaveCallback:NoteCreateDialog.OnConfirmListener{
    override fun onConfirm(title: String, content: String) {
        val newItem = NoteItem(title = title, content = content)
        // Duplicates are judged by NoteItem's equals.
        if (!NoteStore.notes.contains(newItem)) {
            NoteStore.notes.add(newItem)

        }
        NoteStore.onNotesChanged?.invoke(NoteStore.notes)
        NoteStore.saveNotes()
    }
}
