package app.ui

import com.taltelin.smcqdybfq.MyApplication
import com.taltelin.smcqdybfq.ui.SetPasswordActivity
import util.ToastUtils
import app.media.mapping.MusicPlaylistProvider
import app.media.mapping.SharedTextHolder

class SetPasswordInvoker(private val activity: SetPasswordActivity) : Function0<Unit> {

    override fun invoke() {
        // Saving and finishing run only in the step-completion callback, not when this invoker
        // runs.
        activity.showSetPasswordStep {
            ToastUtils.showToast(activity, "您的密码已绘制完成~")
            // The shared holder is set first and then persisted under "appPassword", so both hold
            // the same value.
            SharedTextHolder.sharedText = activity.firstPassword
            MusicPlaylistProvider.put(
                MyApplication.getInstance(),
                "appPassword",
                SharedTextHolder.sharedText
            )
            activity.finish()
        }
    }
}
