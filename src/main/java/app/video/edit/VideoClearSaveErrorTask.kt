package app.video.edit

import com.dalnomex.tools.videoedit.VideoClearResultActivity
import util.ToastUtils
import app.player.release.MediaFileNamer

class VideoClearSaveErrorTask(private val activity: VideoClearResultActivity, private val errorCode: String) : Runnable {
    override fun run() {
        // saveTarget 0 names the works library and any other value the album.
        val msg =
            "保存到" + (if (MediaFileNamer.saveTarget == 0) "作品库" else "相册") + "失败:" + errorCode
        ToastUtils.showToast(activity, msg)
    }
}
