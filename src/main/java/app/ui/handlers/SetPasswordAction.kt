/*
 * A Function0 callback holding a view; each invoke starts SetPasswordActivity with true from that
 * view's context, and does nothing else.
 */
package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.SetPasswordActivity

/**
 * Run once the current password is verified: opens the password screen to set a new one.
 */
class SetPasswordAction(val view: View) : Function0<Unit> {
    override fun invoke() {
        SetPasswordActivity.start(view.context, true)
    }
}
