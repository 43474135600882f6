/*
 * On invoke, shows a confirm dialog for deleting one note, with DeleteNoteCallback as its
 * callback.
 */
package app.ui.handlers

import android.view.View
import app.dialog.ConfirmDialog
import com.taltelin.smcqdybfq.bean.NoteItem

class DeleteNoteConfirmLambda(val view: View, val item: NoteItem):Function0<Unit> {
    override fun invoke() {
        ConfirmDialog(
            view.context,
            "",
            "确定删除笔记？" , "取消", "确定", false,true, DeleteNoteCallback(item)
        ).show()
    }
}
