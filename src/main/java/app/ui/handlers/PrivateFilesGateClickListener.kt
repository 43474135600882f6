/*
 * A stateless singleton click handler that routes every tap to SetPasswordActivity, choosing its
 * flag from whether PasswordHolder currently holds a password.
 */
package app.ui.handlers

import android.view.View
import app.media.mapping.PasswordHolder
import com.taltelin.smcqdybfq.ui.CollectMediaActivity
import com.taltelin.smcqdybfq.ui.SetPasswordActivity

/**
 * Both branches open SetPasswordActivity; only a non-empty password adds the callback that then
 * opens CollectMediaActivity with false.
 */
object PrivateFilesGateClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // Read at each click, so a password set since the last tap changes the branch.
        var isNotEmpty = PasswordHolder.password.isNotEmpty()
        if (isNotEmpty) {
            // This callback runs from SetPasswordActivity, so the media screen opens only through
            // that path.
            SetPasswordActivity.start(view.context, false) {
                 // The lambda captures view, so its context is the one used whenever
                 // SetPasswordActivity invokes the callback.
                 CollectMediaActivity.start(view.context, false)
            }
        } else {
            // No password set yet: open the password setup screen
            SetPasswordActivity.start(view.context, true)
        }
    }

}
