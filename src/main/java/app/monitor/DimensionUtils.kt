package app.monitor

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.common.util.AppUtils

object DimensionUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * AppUtils.getAppContext().resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getColorCompat(@ColorRes color: Int, context: Context): Int = ContextCompat.getColor(context, color)

    // home: local-video list header
    @JvmStatic
    fun createMatchParentParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
