/*
 * A no-argument function the permission flow calls on a grant; requireActivity throws if the
 * fragment is no longer attached.
 */
package app.ui.handlers

import android.content.Intent
import com.taltelin.smcqdybfq.ui.PhotocopyActivity
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools

/** Opens the mirror-copy screen, which picks its photo itself. */
class OpenPhotocopyAction(private val tools: FragmentTools) : Function0<Unit> {
    override fun invoke() {
        val context = tools.requireActivity()
        context.startActivity(Intent(context, PhotocopyActivity::class.java))
    }
}
