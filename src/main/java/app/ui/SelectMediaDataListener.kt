package app.ui

import com.taltelin.smcqdybfq.ui.SelectMediaActivity
import app.media.loader.DataLoadedListener

/**
 * Hands loaded data to the adapter. It is dropped if the adapter is still null.
 */
class SelectMediaDataListener(private val activity: SelectMediaActivity): DataLoadedListener {
    override fun onDataLoaded(data: MutableList<*>) {
            activity.adapter?.v(data)

    }
}
