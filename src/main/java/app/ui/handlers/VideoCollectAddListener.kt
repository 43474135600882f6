/*
 * Click handler that opens SelectMediaActivity from the clicked view's context; a null view
 * throws.
 */
package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.SelectMediaActivity

object VideoCollectAddListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SelectMediaActivity.start(v!!.context, false, true, 9)
    }
}
