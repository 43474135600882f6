package app.ui

import android.graphics.drawable.Drawable
import com.taltelin.smcqdybfq.ui.PhotoDiyActivity
import m.k0.a.a.c_2

class PhotoDiyBackgroundTask(
    private val activity: PhotoDiyActivity,
    private val drawable: Drawable
) : Runnable {
    override fun run() {
        activity.mViewDataBinding.stickerView.a(c_2(drawable))
    }
}
