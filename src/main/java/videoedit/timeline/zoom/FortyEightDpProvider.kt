/*
 * Returns 48 dp converted to pixels, computed again on every call.
 */
package videoedit.timeline.zoom

import app.common.util.AppUtils

object FortyEightDpProvider : () -> Int {
    override fun invoke(): Int {
        return   AppUtils.dp2px(AppUtils.getAppContext(), 48.0F)
    }
}
