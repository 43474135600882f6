/*
 * Handles a returned activity result. Result code 888 or 999 with data sets the activity's
 * musicPath from the "path" extra, rewinds both rxPlayer and musicPlayer to 0, and calls
 * preparePlayer(true). A null result, any other code or missing data is ignored.
 */
package app.video.edit

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.BackgroundMusicActivity

/**
 * Activity结果回调
 */
class BackgroundMusicResultCallback(private val activity: BackgroundMusicActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult?) {
        if (result != null && result.resultCode == 888) {
            if (result.data != null) {
                var data = result.data!!
                // If the intent has no "path" extra, getStringExtra yields null, so musicPath
                // becomes null.
                activity.musicPath = data.getStringExtra("path")
                AppUtils.seekTo(activity.viewDataBinding.rxPlayer, 0)
                activity.musicPlayer?.seekTo(0)
                activity.preparePlayer(true)
            }
        } else if (result != null && result.resultCode == 999) {
            if (result.data != null) {
                var data = result.data!!
                activity.musicPath = data.getStringExtra("path")
                AppUtils.seekTo(activity.viewDataBinding.rxPlayer, 0)
                activity.musicPlayer?.seekTo(0)
                activity.preparePlayer(true)
            }
        }
    }
}
