/*
 * Forwards each loaded image list, null included, to SelectMediaActivity's adapter through
 * setList, with no filtering here.
 */
package app.ui

import com.taltelin.smcqdybfq.ui.SelectMediaActivity
import app.ui.listeners.photo.select.query.ResultCallback
import com.taltelin.smcqdybfq.bean.ImageItem

/**
 * Hands loaded data to the adapter. It is dropped if the adapter is still null.
 */
class SelectMediaImageDataListener(private val activity: SelectMediaActivity): ResultCallback<ImageItem> {
    override fun onResult(data: List<ImageItem>?) {
            activity.adapter?.setList(data)

    }
}
