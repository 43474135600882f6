/*
 * Back button for ChangTuFragment: forwards the click to the host activity's back handling.
 */
package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.fragment.ChangTuFragment

class BackClickListener(private val fragment: ChangTuFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.requireActivity().onBackPressed()
    }
}
