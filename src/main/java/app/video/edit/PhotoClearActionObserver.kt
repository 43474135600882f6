/*
 * Acts on the photo-clear screen's action codes: 1 starts clearing at the drawn lines' first
 * point, 2 saves the newest image on the executor, 3 wipes the drawing, and 4 undoes the last line
 * or, when there is none, the last image. Drawn lines live in clearImageView, and selectedPaths
 * holds image paths with the newest last. Code 1 sends only the first point itself, and it leaves
 * pointIndex at 1 and pointCount at the total on the activity. Null and any other code do nothing.
 */
package app.video.edit

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.Observer
import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.PhotoClearActivity
import com.dalnomex.tools.videoedit.PhotoClearActivityViewModel

class PhotoClearActionObserver(private val activity: PhotoClearActivity) : Observer<Int?> {
    override fun onChanged(integer: Int?) {
        if (integer != null && integer == 1) {
            // pointIndex is the index of the next point to process in the first line; it restarts at 0.
            activity.pointIndex = 0
            val lines = activity.viewDataBinding.clearImageView.getLines()
            // Both counters restart at zero on every code 1, even when there are no lines.
            activity.pointCount = 0
            activity.commandCount = 0
            if (lines.size > 0) {
                // pointCount ends as the total point count over all lines, e.g. lines of 3 and 5
                // points give 8.
                for (line in lines) {
                    for (point in line.points) {
                        activity.pointCount++
                    }
                }
                // Only the first line's first point is sent here. An empty first line sends
                // nothing and shows no loading, even if later lines have points.
                val bezierLine = activity.viewDataBinding.clearImageView.getLines()[0]
                if (bezierLine.points.size > 0) {
                    val offsetPair = bezierLine.points[activity.pointIndex]
                    activity.showLoading()
                    // The stroke size goes from dp to px, and the point moves up and left by half
                    // of it, so the region passed to runDelogo is centred on the point; e.g. point
                    // (100, 80) with 20 px gives x = 90 and y = 70.
                    val paintSize = AppUtils.dp2px(
                        activity,
                        bezierLine.strokeSize.toFloat()
                    )
                    val x = offsetPair.x - paintSize / 2
                    val y = offsetPair.y - paintSize / 2
                    activity.pointIndex++
                    activity.runDelogo(x.toFloat(), y.toFloat(), paintSize.toFloat())
                }
            }
        } else if (integer != null && integer == 2) {
            // With fewer than two paths there is nothing to save, and error "1" is reported.
            if (activity.selectedPaths.size > 1) {
                val filePath = activity.selectedPaths[activity.selectedPaths.size - 1]
                if (!filePath.isEmpty()) {
                    val item = activity.selectedPaths[activity.selectedPaths.size - 1]
                    val fileName = item
                    // storePath is the store_photo directory followed by
                    // AppUtils.buildName(fileName, "jpg"); an empty directory leaves storePath
                    // empty and reports error "2".
                    val path = AppUtils.getStorageDir("store_photo")
                    val storePath: String
                    if (!TextUtils.isEmpty(path)) {
                        storePath = StringBuilder().append(
                            path
                        ).append(AppUtils.buildName(fileName, "jpg")).toString()
                    } else {
                        storePath = ""
                    }
                    if (!TextUtils.isEmpty(storePath)) {
                        activity.executor.execute(
                            PhotoClearSaveTask(
                                fileName,
                                storePath,
                                activity
                            )
                        )
                    } else {
                        activity.reportError("2")
                    }
                } else {
                    activity.reportError("1")
                }
            } else {
                activity.reportError("1")
            }
        } else if (integer != null && integer == 3) {
            // Clears the finished lines, the line being drawn and its stroke path, then redraws
            // the view.
            val clearImageView = activity.viewDataBinding.clearImageView
            clearImageView.getLines().clear()
            clearImageView.currentLine.points.clear()
            clearImageView.strokePath.reset()
            clearImageView.invalidate()
        } else if (integer != null && integer == 4) {
            val lines = activity.viewDataBinding.clearImageView.getLines()
            if (lines!!.size > 0) {
                // When lines exist, undo removes only the newest line.
                activity.viewDataBinding.clearImageView.getLines()
                    .removeAt(lines.size - 1)
                activity.viewDataBinding.clearImageView.invalidate()
            } else {
                // With no lines, undo drops the newest path and shows the previous one, and it
                // never removes the last remaining entry. An empty previous path is not loaded.
                if (activity.selectedPaths.size > 1) {
                    activity.selectedPaths.removeAt(activity.selectedPaths.size - 1)
                    if (activity.selectedPaths[activity.selectedPaths.size - 1].length > 0) {
                        activity.filePath = activity.selectedPaths[activity.selectedPaths.size - 1]
                        AppUtils.loadImage(
                            activity.viewDataBinding.clearImageView,
                            activity.filePath
                        )
                    }
                }
            }
            activity.updateButtonState()
            // Once one path or fewer and no lines remain, finishData is set to false.
            if (activity.selectedPaths!!.size <= 1 && activity.viewDataBinding.clearImageView.getLines()!!.size <= 0) {
                (activity.viewModel as PhotoClearActivityViewModel).finishData.setValue(false)
            }
        }
    }
}
