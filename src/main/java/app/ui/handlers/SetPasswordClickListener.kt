package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.SetPasswordActivity
import app.common.util.AppUtils
import app.media.mapping.SharedTextHolder

object SetPasswordClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // With non-empty sharedText, SetPasswordActivity opens directly; otherwise
        // AppUtils.openSetPassword handles it.
        if (SharedTextHolder.sharedText.isNotEmpty())
            SetPasswordActivity.start(v!!.context!!, false, SetPasswordAction(v))
        else
            AppUtils.openSetPassword(v, "it.context", SetPasswordActivity, true, null, 4)
    }
}
