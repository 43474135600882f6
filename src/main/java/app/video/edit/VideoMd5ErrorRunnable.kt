/*
 * Shows a failure toast ending with mMessage, which may be empty or null, and then hides the
 * loading indicator.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.VideoMd5Activity
import util.ToastUtils

class VideoMd5ErrorRunnable(val activity: VideoMd5Activity, val mMessage: String?) :
    Runnable {
    override fun run() {
        ToastUtils.showToast(activity, "转码失败：$mMessage")
        activity.dismissLoading()
    }
}
