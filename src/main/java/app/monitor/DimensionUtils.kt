package app.monitor

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.common.util.AppUtils

object DimensionUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * AppUtils.getAppContext().resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getColorCompat(@ColorRes color: Int, context: Context): Int = ContextCompat.getColor(context, color)
}
