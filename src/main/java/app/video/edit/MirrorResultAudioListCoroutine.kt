/*
 * Watches the audio table for the mirror-result screen and announces a finished audio save once.
 * run() collects the DAO's Flow with an AudioListCollector. On any emission while the activity's
 * pendingSaveToast is 2, the collector clears the flag, logs a message and posts
 * SaveSuccessToastTask to the main handler. That task broadcasts a SaveEvent on EventBus and shows
 * a toast. The video-list twin reacts only to flag value 1, so both can share the field.
 */
package app.video.edit

import android.util.Log
import app.db.entity.AudioEntity
import app.player.release.MainThreadHandler
import app.player.release.MediaFileNamer
import util.ToastUtils
import app.videoedit.ui.model.SaveEvent
import com.dalnomex.tools.videoedit.MirrorResultActivity
import com.dalnomex.tools.videoedit.MirrorResultActivityViewModel
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class MirrorResultAudioListCoroutine(private val activity: MirrorResultActivity) {
    suspend fun run() {
        // An unchecked cast: a viewModel of any other type throws ClassCastException.
        val viewmodel = activity.viewModel as MirrorResultActivityViewModel

        // collect suspends run() until the flow completes or the calling coroutine is cancelled.
        viewmodel.audioDao.getAll().collect(AudioListCollector(activity))
    }

    private class SaveSuccessToastTask(private val activity: MirrorResultActivity) : Runnable {
        /**
         * saveTarget 0 picks the first destination name, any other value the second; it is read again
         * when the toast is built.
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
     * Emitted lists are not inspected; only the pendingSaveToast flag decides.
     */
    private class AudioListCollector(private val activity: MirrorResultActivity) : FlowCollector<List<AudioEntity>> {
        override suspend fun emit(value: List<AudioEntity>) {
            // Reacts only while pendingSaveToast is 2; resetting it to 0 first keeps later emissions from
            // toasting again.
            if (activity.pendingSaveToast == 2) {
                activity.pendingSaveToast = 0
                val variable = if (MediaFileNamer.saveTarget == 0) "作品库" else "相册"
                val tip = StringBuilder("保存到").append(variable).append("成功")
                    .toString()
                Log.e("devlog", tip)

                // Posting hands the toast and the EventBus post to MainThreadHandler's handler,
                // whatever thread emit runs on.
                MainThreadHandler.handler.post(SaveSuccessToastTask(activity))
            }
        }
    }
}
