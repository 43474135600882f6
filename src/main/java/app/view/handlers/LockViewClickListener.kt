package app.view.handlers

import android.view.View
import app.common.util.ext.launchActivity
import com.taltelin.smcqdybfq.ui.SetPasswordActivity
import com.taltelin.smcqdybfq.widget.LockView

class LockViewClickListener(private val lockView: LockView) : View.OnClickListener {
    override fun onClick(view: View) {
        // Launches SetPasswordActivity first, then notifies lockClick.
        view.context.launchActivity(SetPasswordActivity.Companion, true)
        lockView.lockClick.invoke()
    }
}
