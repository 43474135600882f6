/*
 * Opens SecretSettingActivity from the fragment, building the Intent with the clicked view's
 * context; no extras are passed.
 */
package app.ui.mine.click

import android.content.Intent
import android.view.View
import com.taltelin.smcqdybfq.ui.mine.MineFragment
import com.taltelin.smcqdybfq.ui.sdkInfo.SecretSettingActivity

class SecretSettingClick(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.startActivity(Intent(view.context, SecretSettingActivity::class.java))
    }
}
