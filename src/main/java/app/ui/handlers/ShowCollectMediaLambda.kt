package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.CollectMediaActivity

/**
 * Opens the collect-media screen with isPrivate set to true.
 */
class ShowCollectMediaLambda(val view: View): Function0<Unit> {
    override fun invoke() {
        CollectMediaActivity.start(view.context, isPrivate = true)
    }
}
