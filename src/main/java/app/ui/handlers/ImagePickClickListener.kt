package app.ui.handlers

import android.content.Intent
import android.view.View
import com.taltelin.smcqdybfq.ui.fragment.ChangTuFragment
import com.dalnomex.tools.R
import com.dalnomex.tools.widgets.photoselect.lib.basic.PictureSelectorSupporterActivity
import com.dalnomex.tools.widgets.photoselect.lib.config.PictureSelectionConfig
import app.ui.listeners.selector.ActivityHolder
import app.player.release.ImageEngineFactory
import app.common.util.AppUtils
import java.util.Objects

/**
 * Fills the shared static PictureSelectionConfig, then launches the selector. The result goes to
 * ChangTuPickCallback.
 */
class ImagePickClickListener(private val fragment: ChangTuFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activityHolder = ActivityHolder(fragment.requireActivity())
        val selectionConfig = PictureSelectionConfig.a()
        selectionConfig.f()
        selectionConfig.a = 1
        selectionConfig.m_3 = selectionConfig.m_3

        selectionConfig.D = false

        // k is 1 when j is 1, otherwise 9.
        selectionConfig.k =
            if (selectionConfig.j == 1) 1 else 9

        //图片加载引擎
        PictureSelectionConfig.M0 = ImageEngineFactory.create()
        val callback = ChangTuPickCallback(fragment)
        // A repeated click skips the launch.
        if (!AppUtils.isRepeatClick()) {
            // Throws with this message if the holder has no activity.
            val activity = Objects.requireNonNull(activityHolder.activity, "Activity cannot be null")
            selectionConfig.t0 = true
            selectionConfig.v0 = false
            // The callback is static, so the result reaches the fragment from the most recent
            // launch.
            PictureSelectionConfig.P0 = callback

            if (PictureSelectionConfig.M0 == null && selectionConfig.a != 3) {
                throw NullPointerException("imageEngine is null,Please implement ImageEngine")
            }

            activity.startActivity(
                Intent(
                    activity,
                    PictureSelectorSupporterActivity::class.java
                )
            )

            activity.overridePendingTransition(
                PictureSelectionConfig.O0.a()
                    .a, R.anim.ps_anim_fade_in
            )
        }
    }
}
