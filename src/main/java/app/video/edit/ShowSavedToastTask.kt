package app.video.edit

import util.ToastUtils
import app.player.release.MediaFileNamer
import app.videoedit.ui.model.SaveEvent
import com.dalnomex.tools.videoedit.VideoClearResultActivity
import org.greenrobot.eventbus.EventBus

class ShowSavedToastTask(private val activity: VideoClearResultActivity) : Runnable {
    override fun run() {
        val saveEvent = SaveEvent()
        // The save event is posted before the toast is shown.
        EventBus.getDefault().post(saveEvent)
        // A saveTarget of 0 selects the first label; any other value selects the second.
        val targetPath = if (MediaFileNamer.saveTarget == 0) "作品库" else "相册"
        ToastUtils.showToast(activity, "保存到${targetPath}成功")
    }
}
