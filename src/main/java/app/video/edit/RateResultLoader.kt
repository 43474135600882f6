package app.video.edit

import android.util.Log
import app.db.entity.VideoEntity
import app.videoedit.ui.model.SaveEvent
import app.player.release.MainThreadHandler
import app.player.release.MediaFileNamer
import com.dalnomex.tools.videoedit.RateResultActivity
import com.dalnomex.tools.videoedit.RateResultViewModel
import util.ToastUtils
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class RateResultLoader(private val activity: RateResultActivity) {
    suspend fun load() {
        val viewModel = activity.viewModel as RateResultViewModel
        // Suspends for as long as the dao flow keeps emitting. dao must already be set, or !!
        // throws.
        viewModel.dao.getAll().collect(SaveResultCollector(activity))
    }

    class SaveResultCollector(private val activity: RateResultActivity) : FlowCollector<List<VideoEntity>> {
        override suspend fun emit(value: List<VideoEntity>) {
            // pendingSaveToast == 1 acts as a one-shot flag. It is reset before posting, so later
            // emissions show no second toast.
            if (activity.pendingSaveToast == 1) {
                activity.pendingSaveToast = 0
                Log.e("pys520", "保存到" + (if (MediaFileNamer.saveTarget == 0) "作品库" else "相册") + "成功")
                MainThreadHandler.handler.post(SaveToastRunnable(activity))
            }
        }
    }

    class SaveToastRunnable(private val activity: RateResultActivity) : Runnable {
        /**
         * Runs on the main thread. It posts a SaveEvent first, then shows the toast. saveTarget is
         * read again here, when the runnable runs.
         */
        override fun run() {
            EventBus.getDefault().post(SaveEvent())
            val message = "保存到" + (if (MediaFileNamer.saveTarget == 0) "作品库" else "相册") + "成功"
            ToastUtils.showToast(activity, message)
        }
    }
}
