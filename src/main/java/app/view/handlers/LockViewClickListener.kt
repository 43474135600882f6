/*
 * On click, opens the password-setting screen with true, then runs the lock view's lockClick
 * callback.
 */
package app.view.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.SetPasswordActivity
import com.taltelin.smcqdybfq.widget.LockView

class LockViewClickListener(private val lockView: LockView) : View.OnClickListener {
    override fun onClick(view: View) {
        SetPasswordActivity.start(view.context, true)
        lockView.lockClick.invoke()
    }
}
