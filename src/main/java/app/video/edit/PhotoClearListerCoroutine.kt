/*
 * Suspend block that collects the photo DAO's getAll flow and reports a finished save once, on the
 * next emission after a save is flagged. The activity's pendingSaveToast field links the two: only
 * a value of 1 triggers the report, and the report clears it. The message is logged on the
 * collecting coroutine, while the SaveEvent post and the toast are handed to the main thread
 * handler.
 */
package app.video.edit

import android.util.Log
import app.db.entity.PhotoEntity
import app.videoedit.ui.model.SaveEvent
import app.player.release.MainThreadHandler
import app.player.release.MediaFileNamer
import com.dalnomex.tools.videoedit.PhotoClearActivity
import com.dalnomex.tools.videoedit.PhotoClearActivityViewModel
import util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class PhotoClearListerCoroutine(val activity: PhotoClearActivity) : suspend (CoroutineScope) -> Unit {

    /**
     * collect suspends for as long as the flow keeps emitting, so this block returns only when the
     * flow completes or the scope is cancelled. A null photoDao throws here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (activity.viewModel as PhotoClearActivityViewModel).photoDao!!.getAll()
                .collect(object : FlowCollector<List<PhotoEntity>> {
                    // The emitted list is never read. Each emission serves only as a signal.
                    override suspend fun emit(value: List<PhotoEntity>) {
                        // pendingSaveToast == 1 is a one-shot flag. Resetting it to 0 stops later
                        // emissions from repeating the message.
                        if (activity.pendingSaveToast == 1) {
                            activity.pendingSaveToast = 0
                            val sb: StringBuilder = StringBuilder()
                            sb.append("保存到")
                            // The label depends on MediaFileNamer.saveTarget: 0 picks one target
                            // name, anything else picks the other.
                            sb.append(if (MediaFileNamer.saveTarget == 0) "作品库" else "相册")
                            sb.append("成功")
                            Log.e("pys520", sb.toString())
                            // The EventBus post and the toast run later on
                            // MainThreadHandler.handler, after emit has returned.
                            MainThreadHandler.handler.post(object : Runnable {
                                override fun run() {
                                    val saveEvent = SaveEvent()
                                    EventBus.getDefault().post(saveEvent)
                                    // The message is rebuilt inside run, so saveTarget is read
                                    // again. A change between emit and run alters the label.
                                    val sb: StringBuilder = StringBuilder()
                                    sb.append("保存到")
                                    sb.append(if (MediaFileNamer.saveTarget == 0) "作品库" else "相册")
                                    sb.append("成功")
                                    ToastUtils.showToast(activity, sb.toString())
                                }
                            })
                        }
                    }
                })
    }
}
