/*
 * Holds the shared zero constant and reads the scaled touch slop from ViewConfiguration.
 */
package videoedit.timeline.zoom

import android.view.ViewConfiguration
import app.common.util.AppUtils

private val touchSlop =
    ViewConfiguration.get(AppUtils.getAppContext()).scaledTouchSlop

internal object TimelineConstants {
    const val DEFAULT_ZERO: Int = 0
}
