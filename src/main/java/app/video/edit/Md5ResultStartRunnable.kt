/*
 * Runs on the main thread after a successful copy. It hides the loading indicator and opens
 * VideoMd5ResultActivity, passing the new path and both MD5 values as the "path", "oldMd5" and
 * "newMd5" extras.
 */
package app.video.edit

import android.content.Intent
import com.dalnomex.tools.videoedit.VideoMd5Activity
import com.dalnomex.tools.videoedit.VideoMd5ResultActivity

class Md5ResultStartRunnable(
    val activity: VideoMd5Activity, val mNewPath: String, val mOldMd5: String?,
    val mNewMd5: String?
) : Runnable {
    override fun run() {
        activity.dismissLoading()
        val context = activity.context
        val intent =
            Intent(context, VideoMd5ResultActivity::class.java)
        intent.putExtra("path", mNewPath)
        intent.putExtra("oldMd5", mOldMd5)
        intent.putExtra("newMd5", mNewMd5)
        context.startActivity(intent)
    }
}
