/*
 * Click handler that routes the images entry through SetPasswordActivity and opens
 * CollectMediaActivity limited to images only from the callback, when a password is stored.
 */
package app.home.listeners

import android.view.View
import app.media.mapping.PasswordHolder
import com.taltelin.smcqdybfq.ui.CollectMediaActivity
import com.taltelin.smcqdybfq.ui.SetPasswordActivity

object PasswordGuardImagesClick : View.OnClickListener {
    override fun onClick(view: View) {
        val ctx = view.context
        // An empty stored password starts SetPasswordActivity with true and no follow-up; a
        // non-empty one passes false together with the callback.
        if (PasswordHolder.password.isNotEmpty()) {
            SetPasswordActivity.start(ctx, false) {
                CollectMediaActivity.start(view.context, isOnlyImage = true)
            }
        } else {
            SetPasswordActivity.start(ctx, true)
        }
    }
}
