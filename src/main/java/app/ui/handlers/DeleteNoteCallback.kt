/*
 * Runs after a note delete is confirmed: removes the note from NoteStore's shared list, passes the
 * updated list to any listener, then saves.
 */
package app.ui.handlers

import app.dialog.ConfirmDialog
import app.media.mapping.NoteStore
import com.taltelin.smcqdybfq.bean.NoteItem

class DeleteNoteCallback(val item: NoteItem):ConfirmDialog.ConfirmCallback {
    override fun onConfirm() {
        NoteStore.notes.remove(item)
        NoteStore.onNotesChanged?.invoke(NoteStore.notes)
        NoteStore.saveNotes()
    }

    /**
     * Cancelling leaves the notes as they are.
     */
    override fun onCancel() {
    }
}
