/*
 * Acts on status values from an androidx lifecycle Observer on the mark-adding screen. Status 1
 * finishes the activity and 2 starts applying the added marks. Status 3 starts playback with a 100
 * ms timer, 4 opens a one-image picker and 5 opens the text dialog. Status 6 shows or hides
 * actionTxt by containerFrame's child count. Each nested when falls through to a status check
 * after it, so exactly one branch acts per value, and null or any other value returns without
 * effect.
 */
package app.video.edit

import android.view.View
import androidx.lifecycle.Observer
import util.ToastUtils
import app.common.util.AppUtils
import app.player.release.ImageEngineFactory
import app.videoedit.ui.dialog.MarkTextDialog
import com.dalnomex.tools.videoedit.AddMarkActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import java.util.Timer

class AddMarkStateObserver(private val activity: AddMarkActivity) : Observer<Int?> {
    override fun onChanged(status: Int?) {

        when {
            status == null || status != 1 -> {

                when {
                    status == null ||  status != 2 -> {
                        when {
                            status == null || status != 3 -> {
                                when {
                                    status == null || status != 4 -> {
                                        when {
                                            status == null || status != 5 -> {
                                                // Status 6 is the last value checked; any other
                                                // value that reaches this point, null included,
                                                // returns here.
                                                if(status!=6) return
                                                // The threshold here is a fixed 2, not the
                                                // fixedChildCount used for status 2.
                                                if (activity.viewDataBinding.containerFrame.childCount > 2) {
                                                    activity.viewDataBinding.actionTxt.visibility = View.VISIBLE
                                                } else {
                                                    activity.viewDataBinding.actionTxt.visibility = View.GONE
                                        }

                                            }
                                        }

                                        // Status 6 also reaches this line after its branch and
                                        // returns here, so it never opens the dialog.
                                        if(status!=5) return

                                        // The dialog is stored in textDialog so the activity
                                        // keeps a reference to it.
                                        val dialog = MarkTextDialog(activity, AddMarkTextCallback(activity))
                                        activity.textDialog = dialog
                                        dialog.show()
                                    }
                                }

                                if(status!=4) return
                                val listener = AddMarkMediaSelectListener(activity)

                                // One picture, no camera; results come back through this
                                // listener, not through onActivityResult.
                                PictureSelector.create(activity)
                                    .openGallery(SelectMimeType.ofImage())
                                    .isDisplayCamera(false)
                                    .setMaxSelectNum(1)
                                    .setImageEngine(ImageEngineFactory.createEngine())
                                    .forResult(listener)

                            }
                        }




                        if(status!=3) return
                        val viewPlayer = activity.viewDataBinding.rxPlayer
                        // Playback starts before markImgA is hidden and the timer is created.
                        AppUtils.startPlay(viewPlayer)
                        activity.viewDataBinding.markImgA.visibility = View.GONE
                        val timer = Timer()
                        activity.timer = timer
                        // WeakTimerTask runs at once and then every 100 ms, on the Timer's own
                        // thread rather than the UI thread.
                        timer.schedule(AddMarkActivity.WeakTimerTask(activity), 0, 100)
                    }
                }

                if(status!=2) return
                // Children beyond fixedChildCount are the added marks. With 5 children and
                // fixedChildCount 2, overlayCount becomes 3.
                if (activity.viewDataBinding.containerFrame.childCount > activity.fixedChildCount) {
                    activity.overlayCount = (activity.viewDataBinding.containerFrame.childCount - activity.fixedChildCount)
                    if (activity.overlayCount <= 0) return
                    // Resets per-run state before applyWatermarks: no failures yet, no output,
                    // input starting from the original videoPath, and overlayIndex pointing at the
                    // first mark child.
                    activity.failedCount = 0
                    activity.outputPath = null
                    activity.inputPath = activity.videoPath
                    activity.overlayIndex = activity.fixedChildCount
                    activity.showLoading()
                    activity.applyWatermarks()
                } else {
                    // When no mark has been added beyond the fixed children, only a toast is shown
                    // and nothing is processed.
                    ToastUtils.showToast(activity, "未发现添加水印信息")
                }
            }
        }


        if(status!=1) return
        // Only status 1 reaches this point; every other value has already returned above.
        activity.finish()
    }
}
