/*
 * Runs once the drawn password is complete. It shows a toast, keeps the activity's firstPassword
 * in PasswordHolder, persists it under "appPassword" and closes the screen.
 */
package app.ui

import com.taltelin.smcqdybfq.MyApplication
import com.taltelin.smcqdybfq.ui.SetPasswordActivity
import util.ToastUtils
import app.media.mapping.PreferenceStore
import app.media.mapping.PasswordHolder

class PasswordCompleteAction(private val activity: SetPasswordActivity) : Function0<Unit> {

    override fun invoke() {
        ToastUtils.showToast(activity, "您的密码已绘制完成~")
        // Set in memory first; the stored preference is then written from the holder, so both
        // always carry the same value.
        PasswordHolder.password = activity.firstPassword
        PreferenceStore.put(
            MyApplication.getInstance(),
            "appPassword",
            PasswordHolder.password
        )
        activity.finish()
    }
}
