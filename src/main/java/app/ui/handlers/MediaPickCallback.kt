/*
 * Receives picker results and starts PhotoDiyActivity from the fragment's activity with the picked
 * paths; a null or empty result, or a cancel, starts nothing.
 */
package app.ui.handlers

import android.content.Intent
import com.taltelin.smcqdybfq.ui.PhotoDiyActivity
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Opens PhotoDiyActivity with the path of each selected item under "imgPathList".
 */
class MediaPickCallback(private val tools: FragmentTools) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        if (!result.isNullOrEmpty()) {
            // requireActivity throws if the fragment has been detached by the time the result
            // arrives.
            val context = tools.requireActivity()
            context.startActivity(
                Intent(
                    context,
                    PhotoDiyActivity::class.java
                ).apply {
                    val list = result.map {
                        it.path
                    }
                    // The mapped List is copied into an ArrayList because putStringArrayListExtra
                    // takes an ArrayList; the picked order is kept.
                    putStringArrayListExtra("imgPathList", ArrayList(list))
                }
            )
        }
    }

    override fun onCancel() {
    }
}
