package app.ui

import android.graphics.drawable.Drawable
import app.ui.listeners.MediaSelectCallback
import com.taltelin.smcqdybfq.ui.PhotocopyActivity
import com.dalnomex.tools.widgets.photoselect.lib.entity.LocalMedia
import java.util.ArrayList

class PhotocopyMediaCallback(private val activity: PhotocopyActivity) : MediaSelectCallback<LocalMedia> {
    override fun onMediaSelected(mediaList: ArrayList<LocalMedia>?) {
        // A null or empty list loads nothing and leaves the screen open; only onCancel finishes.
        if (mediaList != null && mediaList.size > 0) {
            val request = m.h.a.b.g(activity).l(i0.p.f_2.i(mediaList).path)
                .A(PhotocopyGlideListener(activity))
            val target = m.h.a.r.f_2<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE)
            request.G(target, target, request, m.h.a.t.d_2.b)
        }
    }

    /**
     * Cancelling the picker finishes the activity.
     */
    override fun onCancel() {
        activity.finish()
    }
}
