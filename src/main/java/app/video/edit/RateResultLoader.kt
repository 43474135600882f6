package app.video.edit

import android.util.Log
import app.db.entity.VideoEntity
import app.videoedit.ui.model.SaveEvent
import app.player.release.MainThreadHandler
import app.player.release.MediaFileNamer
import com.dalnomex.tools.videoedit.RateResultActivity
import com.dalnomex.tools.videoedit.RateResultViewModel
import h.a_2
import kotlinx.coroutines.flow.FlowCollector
import m0.b.a.c_2

class RateResultLoader(private val activity: RateResultActivity) {
    suspend fun load() {
        val viewModel = activity.viewModel as RateResultViewModel
        // Suspends for as long as the dao flow keeps emitting. dao must already be set, or !!
        // throws.
        viewModel.dao!!.all.collect(SaveResultCollector(activity))
    }

    class SaveResultCollector(private val activity: RateResultActivity) : FlowCollector<List<VideoEntity>> {
        override suspend fun emit(value: List<VideoEntity>) {
            // unusedIndex == 1 acts as a one-shot flag. It is reset before posting, so later
            // emissions show no second toast.
            if (activity.unusedIndex == 1) {
                activity.unusedIndex = 0
                Log.e("pys520", "保存到" + (if (MediaFileNamer.counter == 0) "作品库" else "相册") + "成功")
                MainThreadHandler.handler.post(SaveToastRunnable(activity))
            }
        }
    }

    class SaveToastRunnable(private val activity: RateResultActivity) : Runnable {
        /**
         * Runs on the main thread. It posts a SaveEvent first, then shows the toast. counter is
         * read again here, when the runnable runs.
         */
        override fun run() {
            c_2.c().g(SaveEvent())
            val message = "保存到" + (if (MediaFileNamer.counter == 0) "作品库" else "相册") + "成功"
            a_2.T0(activity, message)
        }
    }
}
