package app.video.edit

import app.player.release.MediaFileNamer
import com.dalnomex.tools.videoedit.PhotoClearActivity
import util.ToastUtils

class PhotoClearSaveErrorTask(private val activity: PhotoClearActivity, private val errorCode: String?) : Runnable {
    override fun run() {
        // saveTarget 0 names the works library and any other value the album.
        val msg = "保存到" + (if (MediaFileNamer.saveTarget == 0) "作品库" else "相册") + "失败:" + errorCode
        ToastUtils.showToast(activity, msg)
    }
}
