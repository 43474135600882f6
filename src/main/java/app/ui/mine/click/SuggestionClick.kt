/*
 * Opens SuggestionActivity through the fragment, using the clicked view's context for the Intent
 * and passing no extras.
 */
package app.ui.mine.click

import android.content.Intent
import android.view.View
import com.taltelin.smcqdybfq.ui.mine.MineFragment
import com.taltelin.smcqdybfq.ui.mine.SuggestionActivity

class SuggestionClick(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.startActivity(Intent(view.context, SuggestionActivity::class.java))
    }
}
