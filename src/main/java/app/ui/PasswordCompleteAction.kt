package app.ui

import com.taltelin.smcqdybfq.MyApplication
import com.taltelin.smcqdybfq.ui.SetPasswordActivity
import util.ToastUtils
import app.media.mapping.MusicPlaylistProvider
import app.media.mapping.SharedTextHolder

class PasswordCompleteAction(private val activity: SetPasswordActivity) : Function0<Unit> {

    override fun invoke() {
        ToastUtils.showToast(activity, "您的密码已绘制完成~")
        // The password is held in memory and persisted under "appPassword" before the screen
        // closes.
        SharedTextHolder.sharedText = activity.firstPassword
        MusicPlaylistProvider.put(
            MyApplication.getInstance(),
            "appPassword",
            SharedTextHolder.sharedText
        )
        activity.finish()
    }
}
