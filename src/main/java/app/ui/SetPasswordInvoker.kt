/*
 * Starts the set-password step on the activity. The completion work runs only when that step calls
 * back: a toast, keeping firstPassword in PasswordHolder, persisting it under "appPassword" and
 * finishing the activity.
 */
package app.ui

import com.taltelin.smcqdybfq.MyApplication
import com.taltelin.smcqdybfq.ui.SetPasswordActivity
import util.ToastUtils
import app.media.mapping.PreferenceStore
import app.media.mapping.PasswordHolder

class SetPasswordInvoker(private val activity: SetPasswordActivity) : Function0<Unit> {

    override fun invoke() {
        // These steps match PasswordCompleteAction; keep the two in step if either changes.
        activity.showSetPasswordStep {
            ToastUtils.showToast(activity, "您的密码已绘制完成~")
            PasswordHolder.password = activity.firstPassword
            PreferenceStore.put(
                MyApplication.getInstance(),
                "appPassword",
                PasswordHolder.password
            )
            activity.finish()
        }
    }
}
