/*
 * Closes the owning NoteCreateDialog's dialog when cancel is clicked.
 */
package app.dialog2

import android.view.View

class DismissClickListener(private val owner: NoteCreateDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.dialog!!.dismiss()
    }
}
