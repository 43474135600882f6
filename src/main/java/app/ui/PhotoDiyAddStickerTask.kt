/*
 * A Runnable that wraps a drawable in a DrawableSticker and adds it to the activity's sticker
 * view; it touches a view, so it must run on the main thread.
 */
package app.ui

import android.graphics.drawable.Drawable
import com.taltelin.smcqdybfq.ui.PhotoDiyActivity
import com.xiaopo.flying.sticker.DrawableSticker

class PhotoDiyAddStickerTask(
    private val activity: PhotoDiyActivity,
    private val drawable: Drawable
) : Runnable {
    override fun run() {
        activity.mViewDataBinding.stickerView.addSticker(DrawableSticker(drawable))
    }
}
