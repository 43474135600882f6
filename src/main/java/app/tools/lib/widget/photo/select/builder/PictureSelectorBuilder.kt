/*
 * Holds a context and a selector config, then forResult runs PictureSelector's album scan with
 * them and forwards the folder list to a ResultCallback.
 */
package app.tools.lib.widget.photo.select.builder

import android.content.Context
import app.ui.listeners.photo.select.query.ResultCallback
import com.luck.picture.lib.config.SelectorConfig
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.loader.LocalMediaLoader

/**
 * Scans the phone's media of config's chooseMode through PictureSelector's loader. The callback
 * gets the "all" folder and one folder per bucket, on the main thread.
 */
class PictureSelectorBuilder {
    var activity: Context? = null
    var config = SelectorConfig()

    fun forResult(callback: ResultCallback<in LocalMediaFolder>) {
        // activity and config are read only now, so set them before calling forResult.
        LocalMediaLoader(activity, config).loadAllAlbum { callback.onResult(it) }
    }
}
