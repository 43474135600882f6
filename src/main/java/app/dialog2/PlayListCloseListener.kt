/*
 * Closes the play list's inner dialog, and does nothing if it was never created.
 */
package app.dialog2

import android.view.View
import com.taltelin.smcqdybfq.dialog.PlayListDialog

class PlayListCloseListener(
    private val dialog: PlayListDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dialog?.dismiss()
    }
}
