/*
 * Decides where a click goes from PasswordHolder.password: a non-empty password starts
 * SetPasswordActivity with false plus an OpenPrivateVideoAction built from the clicked view, and
 * an empty one starts it with true and nothing to run after.
 */
package app.ui.handlers

import android.view.View
import app.media.mapping.PasswordHolder
import com.taltelin.smcqdybfq.ui.SetPasswordActivity

object PrivateVideoGateClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        var isNotEmpty = PasswordHolder.password.isNotEmpty()
        if (isNotEmpty) {
            // Same gate as PrivateFilesGateClickListener, but the follow-up opens CollectMediaActivity
            // with true instead of false.
            SetPasswordActivity.start(view.context, false, OpenPrivateVideoAction(view))
        } else {
            // No password set yet: open the password setup screen
            SetPasswordActivity.start(view.context, true)
        }
    }

}
