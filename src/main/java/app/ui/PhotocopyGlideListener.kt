package app.ui

import android.graphics.drawable.Drawable
import app.sticker.DrawableLayerAction
import com.taltelin.smcqdybfq.databinding.ActivityPhotocopyBinding
import com.taltelin.smcqdybfq.ui.PhotocopyActivity

class PhotocopyGlideListener(private val activity: PhotocopyActivity) : m.h.a.r.g_2<Drawable> {
    /**
     * The first and second layers get the original drawable; the mirrors get flipDrawable with
     * true and false respectively. resource!! throws on null after stickerFirst already received
     * it.
     */
    override fun i(
        resource: Drawable?,
        model: Any?,
        target: m.h.a.r.l.h_2<Drawable>?,
        dataSource: m.h.a.n.a_2?,
        isFirstResource: Boolean
    ): Boolean {
        (activity.mViewDataBinding as ActivityPhotocopyBinding).stickerFirst.a(
            DrawableLayerAction(resource)
        )
        (activity.mViewDataBinding as ActivityPhotocopyBinding).stickerFirstMirror.a(
            DrawableLayerAction(activity.flipDrawable(resource!!, true))
        )
        (activity.mViewDataBinding as ActivityPhotocopyBinding).stickerSecond.a(
            DrawableLayerAction(resource)
        )
        (activity.mViewDataBinding as ActivityPhotocopyBinding).stickerSecondMirror.a(
            DrawableLayerAction(activity.flipDrawable(resource, false))
        )
        return false
    }

    override fun g(
        e: m.h.a.n.r.r_2?,
        model: Any?,
        target: m.h.a.r.l.h_2<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // A failed load adds no layers and returns false.
        return false
    }
}
