/*
 * Reports a finished save on the MD5 result screen by watching the video table. load collects each
 * list the DAO flow emits. An emission seen while saveMode is 1 logs a message and posts a task to
 * the main-thread handler, which broadcasts a SaveEvent and shows a toast.
 */
package app.video.edit

import android.util.Log
import app.db.entity.VideoEntity
import app.videoedit.ui.model.SaveEvent
import app.player.release.MainThreadHandler
import app.player.release.MediaFileNamer
import com.dalnomex.tools.videoedit.VideoMd5ResultActivity
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus
import util.ToastUtils

class Md5ResultLoader(private val activity: VideoMd5ResultActivity) {

    suspend fun load() {
        val viewModel = activity.viewModel
        // dao!! throws NullPointerException if the view model has no DAO, and collect keeps load
        // suspended while the flow emits.
        val flow = viewModel.dao!!.getAll()
        flow.collect(Md5ResultCollector(activity))
    }

    class Md5ResultCollector(private val activity: VideoMd5ResultActivity) : FlowCollector<List<VideoEntity>> {
        override suspend fun emit(value: List<VideoEntity>) {
            if(activity.saveMode == 1) {
                // Clearing the flag first means only the first emission after a save is reported,
                // and later table changes pass silently.
                activity.saveMode = 0
                val message = "保存到${if(MediaFileNamer.saveTarget == 0) "作品库" else "相册"}成功"
                Log.e("VideoEditLog", message)
                MainThreadHandler.handler.post(SaveSuccessToastTask(activity))
            }

        }
    }

    class SaveSuccessToastTask(private val activity: VideoMd5ResultActivity): Runnable {
        override fun run() {
            val event = SaveEvent()
            EventBus.getDefault().post(event)
            // saveTarget 0 and any other value name different destinations in the message.
            val message = "保存到${if(MediaFileNamer.saveTarget == 0) "作品库" else "相册"}成功"
            ToastUtils.showToast(activity, message)
        }
    }
}
