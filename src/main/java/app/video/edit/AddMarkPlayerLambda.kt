/*
 * Works as a no-argument function; each call pauses the add-mark screen's rxPlayer through
 * AppUtils.pausePlayer.
 */
package app.video.edit

import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.AddMarkActivity
import com.dalnomex.tools.videoedit.databinding.ActivityAddMarkBinding

class AddMarkPlayerLambda(val activity: AddMarkActivity) : () -> Unit {
    override fun invoke() {
        AppUtils.pausePlayer((activity.viewDataBinding as ActivityAddMarkBinding).rxPlayer)
    }
}
