/*
 * A no-argument function object that starts VideoClearActivity's rxPlayer through
 * AppUtils.startPlay when invoked, usable wherever a () -> Unit is accepted.
 */
package app.video.edit

import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.VideoClearActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoClearBinding

class VideoClearPlayerLambda(private val activity: VideoClearActivity) : Function0<Unit> {
    override fun invoke() {
        val binding = activity.viewDataBinding as ActivityVideoClearBinding
        AppUtils.startPlay(binding.rxPlayer)
        return Unit
    }
}
