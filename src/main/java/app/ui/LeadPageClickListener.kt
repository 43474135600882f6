/*
 * Handles the onboarding pager's button: on pages before index 2 it advances one page, and on
 * index 2 it ends onboarding.
 */
package app.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.media.mapping.PreferenceStore
import com.taltelin.smcqdybfq.ui.HomeSplashActivity
import com.taltelin.smcqdybfq.ui.LeadActivity
import com.taltelin.smcqdybfq.ui.MainActivity
import com.hhjz.adlib.HHADSDK

class LeadPageClickListener(
    private val position: Int,
    private val label: TextView,
    private val activity: LeadActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Stores isAppFirst as 1, opens HomeSplashActivity when getAllSwitch is true and
        // MainActivity otherwise, then finishes this activity.
        if (position == 2) {
            PreferenceStore.put(label.context, "isAppFirst", 1)
            activity.startActivity(
                Intent(
                    label.context,
                    if (HHADSDK.getAllSwitch(label.context)) HomeSplashActivity::class.java else MainActivity::class.java
                )
            )
            activity.finish()
        } else {
            val viewPager: ViewPager? = activity.viewPager
            viewPager?.setCurrentItem(position + 1)
        }
    }
}
