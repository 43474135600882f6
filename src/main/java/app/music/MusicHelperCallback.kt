/*
 * Acts as a Boolean callback: true and false each map to one fixed toast shown through the
 * helper's context.
 */
package app.music

import util.ToastUtils

/**
 * Tells the user whether AudioPlayDialog made the track the phone's ringtone.
 */
class MusicHelperCallback(private val helper: MusicHelper) : (Boolean) -> Unit {
    override fun invoke(done: Boolean) {
        ToastUtils.showToast(helper.context, if (done) "已设为铃声" else "设置铃声失败")
    }
}
