package app.gesture

import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.weight.videoclip.SelectAreaView
import kotlin.math.abs

class BaselineOffsetProvider(
    val view: SelectAreaView
) : Function0<Float> {
    override fun invoke(): Float {
        val centerY = AppUtils.dp2px(AppUtils.getApp(), 20f).toFloat()
        // ascent is negative and descent positive, so with ascent -30, descent 8 and centerY 60
        // this gives 60 - 22/2 = 49.
        return centerY - abs(view.textPaint.ascent() + view.textPaint.descent()) / 2f
    }

}
