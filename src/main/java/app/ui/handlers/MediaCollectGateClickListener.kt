package app.ui.handlers

import android.view.View
import app.media.mapping.PasswordHolder
import com.taltelin.smcqdybfq.ui.SetPasswordActivity

object MediaCollectGateClickListener : View.OnClickListener {
    override fun onClick(it: View) {
        var isNotEmpty = PasswordHolder.password.isNotEmpty()
        if (isNotEmpty) {
            // Same gate as PasswordGateClickListener, but the follow-up opens CollectMediaActivity
            // with true instead of false.
            SetPasswordActivity.start(it.context, false, OpenMediaCollectWithoutCallbackAction(it))
        } else {
            // No password set yet: open the password setup screen
            SetPasswordActivity.start(it.context, true)
        }
    }

}
