/*
 * Reacts to emitted VideoEntity lists only while pageIndex is 1. It sets pageIndex to 0, so later
 * emissions are ignored, logs the saved message, and posts ShowSavedToastTask to
 * MainThreadHandler.handler to show the toast there.
 */
package app.video.edit

import android.util.Log
import app.db.entity.VideoEntity
import app.player.release.MainThreadHandler
import app.player.release.MediaFileNamer
import com.dalnomex.tools.videoedit.VideoClearResultActivity
import kotlinx.coroutines.flow.FlowCollector

class SavedResultCollector(private val activity: VideoClearResultActivity) : FlowCollector<List<VideoEntity>> {

    override suspend fun emit(value: List<VideoEntity>) {
        if(activity.pageIndex == 1){
            activity.pageIndex = 0

            val targetPath = if (MediaFileNamer.saveTarget == 0) "作品库" else "相册"
           val  url = "保存到${targetPath}成功"

            Log.e("VideoEditTag","${url}")
            MainThreadHandler.handler.post(ShowSavedToastTask(activity))

        }


    }

}
