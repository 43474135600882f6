/*
 * Keeps the notes in memory and persists the whole list as JSON in preferences under the noteList
 * key. Updates copy fields onto the stored note, then save.
 */
package app.media.mapping

import com.taltelin.smcqdybfq.MyApplication
import com.taltelin.smcqdybfq.bean.NoteItem
import com.google.gson.Gson

object NoteStore {
    var notes: MutableList<NoteItem> = mutableListOf()
    var onNotesChanged: ((MutableList<NoteItem>) -> Unit)? = null

    /** What a locked note shows in place of its text. */
    const val strLock = "****************"

    fun saveNotes() {
        PreferenceStore.put(
            context = MyApplication.getInstance(),
            key = "noteList",
            value = Gson().toJson(notes),
        )
    }

    /**
     * Only the first note with the same id changes. With no match, nothing changes, but the list
     * is still saved.
     */
    fun updateNote(note: NoteItem) {
        notes
            .firstOrNull { existingNote -> existingNote.id == note.id }
            ?.let { existingNote ->
                existingNote.title = note.title
                existingNote.content = note.content
                existingNote.isLock = note.isLock
            }
        saveNotes()
    }
}
