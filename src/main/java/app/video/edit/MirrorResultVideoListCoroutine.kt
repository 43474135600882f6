/*
 * The video counterpart of the audio watcher: run() collects the video DAO's Flow and announces a
 * finished video save once. It acts on any emission while the activity's pendingSaveToast is 1.
 * VideoListCollector resets the flag, logs the message and posts SaveSuccessToastTask to the main
 * handler. That task posts a SaveEvent to the default EventBus and shows a toast naming the
 * destination that MediaFileNamer.saveTarget chooses. Flag 2 belongs to the audio watcher, so a
 * pending audio save is left alone here.
 */
package app.video.edit

import android.util.Log
import app.db.entity.VideoEntity
import app.player.release.MainThreadHandler
import app.player.release.MediaFileNamer
import util.ToastUtils
import app.videoedit.ui.model.SaveEvent
import com.dalnomex.tools.videoedit.MirrorResultActivity
import com.dalnomex.tools.videoedit.MirrorResultActivityViewModel
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class MirrorResultVideoListCoroutine(private val activity: MirrorResultActivity) {
    suspend fun run() {
        // Fails with ClassCastException if the activity's viewModel is not a
        // MirrorResultActivityViewModel.
        val viewmodel = activity.viewModel as MirrorResultActivityViewModel
        val videos = viewmodel.videoDao.getAll()

        // Suspends until the flow completes or the coroutine is cancelled; each run() call adds
        // another collector.
        videos.collect(VideoListCollector(activity))
    }

    private class SaveSuccessToastTask(private val activity: MirrorResultActivity) : Runnable {
        /**
         * saveTarget 0 selects the first destination name, any other value the second; saveTarget is
         * read again when the toast is built.
         */
        override fun run() {
            val event = SaveEvent()
            EventBus.getDefault().post(event)
            val variable = if (MediaFileNamer.saveTarget == 0) "作品库" else "相册"
            val tip = StringBuilder("保存到").append(variable).append("成功")
                .toString()
            ToastUtils.showToast(activity, tip)
        }
    }

    /**
     * The list contents are ignored; each emission only checks pendingSaveToast.
     */
    private class VideoListCollector(private val activity: MirrorResultActivity) : FlowCollector<List<VideoEntity>> {
        override suspend fun emit(value: List<VideoEntity>) {
            // Reacts only while pendingSaveToast is 1; clearing it first keeps later emissions of the list
            // from repeating the toast.
            if (activity.pendingSaveToast == 1) {
                activity.pendingSaveToast = 0
                val variable = if (MediaFileNamer.saveTarget == 0) "作品库" else "相册"
                val tip = StringBuilder("保存到").append(variable).append("成功")
                    .toString()
                Log.e("devlog", tip)

                MainThreadHandler.handler.post(SaveSuccessToastTask(activity))
            }
        }
    }
}
