package app.ui

import com.taltelin.smcqdybfq.ui.SelectMediaActivity
import org.greenrobot.eventbus.EventBus
import android.view.View

/**
 * Posts the selection on the event bus, then closes.
 */
class SelectMediaDoneListener(private val activity: SelectMediaActivity):View.OnClickListener {

    override fun onClick(view: View) {
            EventBus.getDefault().post(activity.adapter?.selectedItems)
            activity.finish()

    }
}
