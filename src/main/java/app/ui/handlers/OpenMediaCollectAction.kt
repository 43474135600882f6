package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.CollectMediaActivity

class OpenMediaCollectAction(val view: View) : () -> Unit {
    override fun invoke() {
        // Uses the one-argument start, unlike the true flag passed by
        // OpenPrivateVideoAction.
        CollectMediaActivity.start(view.context)
    }

}
