/*
 * On click, opens a NoteCreateDialog from the view's context and passes it a new NoteSaveCallback.
 */
package app.ui.handlers

import android.view.View
import app.dialog2.NoteCreateDialog

object NoteCreateClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        NoteCreateDialog(v.context).show(NoteSaveCallback())
    }

}
