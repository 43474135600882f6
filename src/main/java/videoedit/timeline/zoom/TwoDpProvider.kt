/*
 * Returns 2 dp converted to pixels, recomputed on every call.
 */
package videoedit.timeline.zoom

import app.common.util.AppUtils

object TwoDpProvider : () -> Int {
    override fun invoke(): Int {
       return AppUtils.dp2px(AppUtils.getAppContext(), 2.0F)
    }
}
