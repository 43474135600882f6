/*
 * Forwards each loaded video list, null included, to SelectMediaActivity's adapter through
 * setList, with no filtering here.
 */
package app.ui

import com.taltelin.smcqdybfq.ui.SelectMediaActivity
import app.ui.listeners.photo.select.query.ResultCallback
import com.taltelin.smcqdybfq.bean.VideoItem

/**
 * Hands loaded data to the adapter. It is dropped if the adapter is still null.
 */
class SelectMediaVideoDataListener(private val activity: SelectMediaActivity): ResultCallback<VideoItem> {
    override fun onResult(data: List<VideoItem>?) {
            activity.adapter?.setList(data)

    }
}
