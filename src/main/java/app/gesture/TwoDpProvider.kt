/*
 * Supplies 2 dp converted to pixels with the app context's density, recomputed on each call.
 */
package app.gesture

import app.common.util.AppUtils

object TwoDpProvider : Function0<Float> {
    override fun invoke(): Float {
        return AppUtils.dp2px(AppUtils.getApp(), 2f).toFloat()
    }
}
