package app.ui

import com.taltelin.smcqdybfq.ui.SelectMediaActivity
import m0.b.a.c_2
import android.view.View

/**
 * Passes the selection, or null without an adapter, to c_2.c().g, then closes.
 */
class SelectMediaDoneListener(private val activity: SelectMediaActivity):View.OnClickListener {

    override fun onClick(view: View) {
            c_2.c().g(activity.adapter?.selectedItems)
            activity.finish()

    }
}
