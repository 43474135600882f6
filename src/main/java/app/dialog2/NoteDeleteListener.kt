/*
 * Closes the holder's dialog first, then runs the delete callback passed to it.
 */
package app.dialog2

import android.view.View

class NoteDeleteListener(
    private val owner: NoteDialogHolder,
    private val onDelClick: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.dialog!!.dismiss()
        onDelClick.invoke()
    }
}
