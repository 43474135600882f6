package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.SetPasswordActivity
import app.media.mapping.PasswordHolder

object SetPasswordClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // With a stored password, verifying it leads to setting a new one; otherwise a password is
        // set first.
        if (PasswordHolder.password.isNotEmpty())
            SetPasswordActivity.start(v!!.context, false, SetPasswordAction(v))
        else
            SetPasswordActivity.start(v!!.context, true)
    }
}
