/*
 * Back button for TypeChangeFragment: forwards the click to the host activity's back handling,
 * like BackClickListener.
 */
package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.fragment.TypeChangeFragment

class TypeChangeBackClickListener(private val fragment: TypeChangeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.requireActivity().onBackPressed()
    }
}
