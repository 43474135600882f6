/*
 * Handles status values for the watermark-removal screen. Status 3 finishes it, and 2 starts
 * removing the first marked region. Status 4 starts playback, hides controlsFrame and runs
 * ProgressTimerTask at once and then every 100 ms. Each nested when falls through to a status
 * check after it, so one branch acts per value, and null or any other value does nothing.
 */
package app.video.edit

import android.view.View
import androidx.lifecycle.Observer
import util.ToastUtils
import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.VideoClearActivity
import com.dalnomex.tools.videoedit.weight.DragScaleView
import java.util.Timer

class ClearStateObserver(private val activity: VideoClearActivity) : Observer<Int?> {
    override fun onChanged(status: Int?) {

        when {
            status == null || status != 4 -> {

                when {
                    status == null || status != 2 -> {
                        if(status!=3) return
                        activity.finish()
                    }
                }

                if(status!=2) return
                // Resets the run: the first input is the activity's url, counting starts at region
                // 1, and errorMessage is cleared.
                activity.sourcePath = activity.url
                activity.regionIndex = 1
                activity.errorMessage = ""
                // Regions are the children after the first fixedChildCount. With 3 children and
                // fixedChildCount 2, one region remains.
                activity.regionCount = (activity.viewDataBinding.touchFrame.childCount - activity.fixedChildCount)
                if (activity.regionCount <= 0) {
                    // No region view sits beyond the fixed children, so nothing is processed and
                    // no loading view is shown.
                    ToastUtils.showToast(activity, "未检测到去水印区域")
                } else {
                    activity.showLoading()
                    // regionIndex starts at 1, so this holds only when no region is left; the
                    // loading view is then dismissed and errorMessage is shown.
                    if (activity.regionIndex > activity.regionCount) {
                        activity.dismissLoading()
                        ToastUtils.showToast(activity, "去水印失败：${activity.errorMessage}")
                        return
                    }
                    // With regionIndex 1, this picks the first region view at index fixedChildCount.
                    val childView = activity.viewDataBinding.touchFrame.getChildAt(activity.fixedChildCount + activity.regionIndex - 1)
                    // The region view is inset by DragScaleView.borderOffset: left and top move
                    // inward by it, and width and height shrink by it.
                    activity.removeWatermark(childView.left.toFloat() + DragScaleView.borderOffset,
                        childView.top.toFloat() + DragScaleView.borderOffset, childView.width.toFloat() - DragScaleView.borderOffset,
                        childView.height.toFloat() - DragScaleView.borderOffset)
                }
            }
        }

        if(status!=4) return

        val viewPlayer = activity.viewDataBinding.rxPlayer
        AppUtils.startPlay(viewPlayer)
        // Controls are hidden while playback runs.
        activity.viewDataBinding.controlsFrame.visibility = View.GONE
        val timer = Timer()
        activity.timer = timer
        timer.schedule(VideoClearActivity.ProgressTimerTask(activity), 0, 100)
    }
}
