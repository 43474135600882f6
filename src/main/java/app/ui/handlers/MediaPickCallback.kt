package app.ui.handlers

import android.content.Intent
import com.taltelin.smcqdybfq.ui.PhotoDiyActivity
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools
import com.dalnomex.tools.widgets.photoselect.lib.entity.LocalMedia
import app.ui.listeners.callback.MediaSelectCallback

/**
 * Opens PhotoDiyActivity with field b of each selected item under "imgPathList".
 */
class MediaPickCallback(private val tools: FragmentTools) : MediaSelectCallback<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        // A null or empty result starts nothing.
        if (!result.isNullOrEmpty()) {
            val context = tools.requireActivity()
            context.startActivity(
                Intent(
                    context,
                    PhotoDiyActivity::class.java
                ).apply {
                    val list = result.map {
                        it.b
                    }
                    // The extra needs an ArrayList, so the mapped List is copied into one.
                    putStringArrayListExtra("imgPathList", ArrayList(list))
                }
            )
        }
    }

    override fun onCancel() {
    }
}
