package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.CollectMediaActivity

/**
 * Opens the collect-media screen on the private images alone.
 */
class ShowCollectMediaLambda(val view: View): Function0<Unit> {
    override fun invoke() {
        CollectMediaActivity.start(view.context, isOnlyImage = true)
    }
}
