/*
 * Opens WebViewActivity with the int extra type set to 1; it differs from WebViewTypeZeroClick
 * only in that value.
 */
package app.ui.mine.click

import android.content.Intent
import android.view.View
import com.taltelin.smcqdybfq.ui.WebViewActivity
import com.taltelin.smcqdybfq.ui.mine.MineFragment

class WebViewTypeOneClick(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(view.context, WebViewActivity::class.java)
        intent.putExtra("type", 1)
        fragment.startActivity(intent)
    }
}
