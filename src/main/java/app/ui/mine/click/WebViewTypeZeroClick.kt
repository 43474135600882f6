/*
 * Opens WebViewActivity through the fragment with the int extra type set to 0, where
 * WebViewTypeOneClick sends 1.
 */
package app.ui.mine.click

import android.content.Intent
import android.view.View
import com.taltelin.smcqdybfq.ui.WebViewActivity
import com.taltelin.smcqdybfq.ui.mine.MineFragment

class WebViewTypeZeroClick(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(view.context, WebViewActivity::class.java)
        intent.putExtra("type", 0)
        fragment.startActivity(intent)
    }
}
