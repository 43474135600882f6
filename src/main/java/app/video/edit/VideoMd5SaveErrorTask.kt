package app.video.edit

import com.dalnomex.tools.videoedit.VideoMd5ResultActivity
import app.player.release.MediaFileNamer
import util.ToastUtils

class VideoMd5SaveErrorTask(private val activity: VideoMd5ResultActivity, private val errorCode: String?) : Runnable {
    override fun run() {
        // saveTarget 0 names the works library and any other value the album, e.g. "保存到相册失败:2".
        val msg =
            "保存到" + (if (MediaFileNamer.saveTarget == 0) "作品库" else "相册") + "失败:" + errorCode
        ToastUtils.showToast(activity, msg)
    }
}
