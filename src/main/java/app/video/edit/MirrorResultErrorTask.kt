package app.video.edit

import com.dalnomex.tools.videoedit.MirrorResultActivity
import app.player.release.MediaFileNamer
import util.ToastUtils

class MirrorResultErrorTask(private val activity: MirrorResultActivity, private val errorCode: String?) : Runnable {
    override fun run() {
        // The save location in the message depends only on whether MediaFileNamer.saveTarget is zero.
        val location = if (MediaFileNamer.saveTarget == 0) "作品库" else "相册"
        ToastUtils.showToast(activity, "保存到${location}失败:$errorCode")
    }
}
