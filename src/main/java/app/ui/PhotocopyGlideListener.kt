package app.ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.xiaopo.flying.sticker.DrawableSticker
import com.taltelin.smcqdybfq.ui.PhotocopyActivity

class PhotocopyGlideListener(private val activity: PhotocopyActivity) : RequestListener<Drawable> {
    /**
     * The first and second layers get the original drawable; the mirrors get flipDrawable with
     * true and false respectively. resource!! throws on null after stickerFirst already received
     * it. Glide reports on its own thread, so the layers are added on the main thread.
     */
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        activity.runOnUiThread {
        activity.mViewDataBinding.stickerFirst.addSticker(
            DrawableSticker(resource)
        )
        activity.mViewDataBinding.stickerFirstMirror.addSticker(
            DrawableSticker(activity.flipDrawable(resource!!, true))
        )
        activity.mViewDataBinding.stickerSecond.addSticker(
            DrawableSticker(resource)
        )
        activity.mViewDataBinding.stickerSecondMirror.addSticker(
            DrawableSticker(activity.flipDrawable(resource, false))
        )
        }
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // A failed load adds no layers and returns false.
        return false
    }
}
