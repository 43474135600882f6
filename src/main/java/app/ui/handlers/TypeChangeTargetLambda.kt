/*
 * Receives an image path picked in the selector and starts TypeChangeActivity with it.
 */
package app.ui.handlers

import android.content.Context
import android.content.Intent
import com.taltelin.smcqdybfq.ui.TypeChangeActivity
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools

class TypeChangeTargetLambda(val tools: FragmentTools):Function1<String,Unit> {
    override fun invoke(imgPath: String) {
        val context: Context = tools.requireActivity()
        val intent = Intent(context, TypeChangeActivity::class.java).apply {
            // The path is passed under the extra key "imgPath".
            putExtra("imgPath", imgPath)
        }
        context.startActivity(intent)
    }
}
