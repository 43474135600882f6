/*
 * Handles the picture picker's result by loading the first picked item's path with Glide. submit()
 * has no view target, so PhotocopyGlideListener adds the image as stickers. An empty result does
 * nothing, and cancelling finishes the activity.
 */
package app.ui

import com.bumptech.glide.Glide
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.taltelin.smcqdybfq.ui.PhotocopyActivity
import com.luck.picture.lib.entity.LocalMedia
import java.util.ArrayList

class PhotocopyMediaCallback(private val activity: PhotocopyActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(mediaList: ArrayList<LocalMedia>?) {
        if (mediaList != null && mediaList.size > 0) {
            Glide.with(activity).load(mediaList.first().path)
                .listener(PhotocopyGlideListener(activity))
                .submit()
        }
    }

    override fun onCancel() {
        activity.finish()
    }
}
