/*
 * Routes a click to the host activity's back handling from the picture editing fragment.
 */
package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.fragment.PicEditFragment

class BackPressedListener(val fragment: PicEditFragment):View.OnClickListener {
    override fun onClick(v: View) {
        fragment.requireActivity().onBackPressed()
    }
}
