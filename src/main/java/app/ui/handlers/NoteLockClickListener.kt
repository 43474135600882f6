/*
 * Locks or unlocks a note from its list row. The view's selected state mirrors note.isLock, and
 * each change is saved through NoteStore.updateNote and shown in the row's tv_content text.
 * Locking happens at once and shows NoteStore.strLock, while unlocking runs only in the
 * SetPasswordActivity callback.
 */
package app.ui.handlers

import android.view.View
import android.widget.TextView
import app.media.mapping.NoteStore
import app.media.mapping.PasswordHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.bean.NoteItem
import com.taltelin.smcqdybfq.ui.SetPasswordActivity

class NoteLockClickListener(
    val note: NoteItem,
    val holder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(view : View) {
        val isNotEmpty = PasswordHolder.password.isNotEmpty()
            if (isNotEmpty) {
                if (!view.isSelected) {
                    view.isSelected = true
                    // isLock is copied from the view so that both hold the same value when the
                    // note is saved.
                    note.isLock = view.isSelected
                    holder.getView<TextView>(R.id.tv_content).text = NoteStore.strLock
                    NoteStore.updateNote(note)
                } else {
                    // Unlocking asks for the password first
                    SetPasswordActivity.start(view.context, false){
                        view.isSelected = false
                        note.isLock = view.isSelected
                        NoteStore.updateNote(note)
                        // Once unlocked, the row shows the note's real content instead of the lock
                        // text.
                        holder.getView<TextView>(R.id.tv_content).text = note.content
                    }
                }
            } else {
                // Without password neither locking nor unlocking happens; the setup screen opens
                // instead.
                SetPasswordActivity.start(view.context, true)
            }
    }

}
