/*
 * Unlocks a note in a list row: deselects the lock view, copies that state into the note, shows
 * its content and saves the update.
 */
package app.ui.handlers

import android.view.View
import android.widget.TextView
import app.media.mapping.NoteStore
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.bean.NoteItem

class UnlockNoteLambda(val view: View, val item: NoteItem,val holder: BaseViewHolder):Function0<Unit>  {
    override fun invoke() {
        view.isSelected = false
        // Reading back view.isSelected keeps isLock matching the view, so it is false here.
        item.isLock = view.isSelected
        holder.getView<TextView>(R.id.tv_content)
            .text = item.content
        NoteStore.updateNote(item) // 更新笔记内容
    }
}
