/*
 * A function object that opens CollectMediaActivity when invoked; the view serves only as a source
 * of context.
 */
package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.CollectMediaActivity

class OpenPrivateVideoAction(val view: View) : () -> Unit {
    override fun invoke() {
        // Passes true to start, unlike the one-argument call in OpenMediaCollectAction.
        CollectMediaActivity.start(view.context, true)
    }

}
