/*
 * Receives an image path picked in the selector and starts PicEditActivity with it.
 */
package app.ui.handlers

import android.content.Context
import android.content.Intent
import com.taltelin.smcqdybfq.ui.PicEditActivity
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools

class PicEditTargetLambda(val tools: FragmentTools):Function1<String,Unit> {
    override fun invoke(imgPath: String) {
        val context: Context = tools.requireActivity()
        val intent = Intent(context, PicEditActivity::class.java).apply {
            // The path is passed under the extra key "imgPath".
            putExtra("imgPath", imgPath)
        }
        context.startActivity(intent)
    }
}
