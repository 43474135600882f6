package app.ui.handlers

import android.content.Intent
import app.player.release.ImageEngineFactory
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools
import com.dalnomex.tools.R
import com.dalnomex.tools.widgets.photoselect.lib.basic.PictureSelectorSupporterActivity
import com.dalnomex.tools.widgets.photoselect.lib.config.PictureSelectionConfig
import app.common.util.AppUtils
import m.j0.a.f.e.a.n0.h_2
import java.util.Objects

class OpenPictureSelectorAction(private val fragment: FragmentTools) : Function0<Unit> {
    override fun invoke() {
        val activityHolder = h_2(fragment.requireActivity())
        val config = PictureSelectionConfig.a()
        config.f()
        config.a = 1
        config.m_3 = config.m_3
        config.D = false
        config.k = if (config.j == 1) 1 else 5
        PictureSelectionConfig.M0 = ImageEngineFactory.createEngine()
        val callback = MediaPickCallback(fragment)
        if (!AppUtils.isFastClick()) {
            val activity = activityHolder.activity
            Objects.requireNonNull(activity, "Activity cannot be null")
            config.t0 = true
            config.v0 = false
            PictureSelectionConfig.P0 = callback
            if (PictureSelectionConfig.M0 != null || config.a == 3) {
                val intent = Intent(activity, PictureSelectorSupporterActivity::class.java)
                activity.startActivity(intent)
                activity.overridePendingTransition(
                    PictureSelectionConfig.O0.a().a,
                    R.anim.ps_anim_fade_in
                )
            } else {
                throw NullPointerException("imageEngine is null,Please implement ImageEngine")
            }
        }
    }
}
