/*
 * Saves the crop screen's current composition as a timestamped JPEG and confirms it in a dialog.
 */
package app.ui

import android.view.View
import app.PathUtils
import app.dialog.ConfirmDialog
import app.media.mapping.BitmapSaver
import app.media.mapping.BitmapUtil
import com.taltelin.smcqdybfq.ui.PhotoCropActivity
import java.io.File

class PhotoCropSaveListener(private val activity:PhotoCropActivity):View.OnClickListener {

    override fun onClick(v: View) {
            // The content layout is captured as a bitmap and put into the crop view first, so the
            // crop cuts from what is on screen.
            activity.mViewDataBinding.cropImageView.setImageBitmap(BitmapUtil.getBitmapFromView(activity.mViewDataBinding.contentLayout))
            val croppedBitmap = activity.mViewDataBinding.cropImageView.getCroppedBitmap()
            croppedBitmap?.let {
                // The name is play_ plus the current milliseconds, for example
                // play_1700000000000.jpg.
                val path = PathUtils.getPath(StringBuilder().append("play_").append(System.currentTimeMillis()).append(".jpg").toString())
                BitmapSaver.saveBitmap(path,croppedBitmap)
                BitmapUtil.scanFile(activity,File(path))
                croppedBitmap.recycle()
                val dialog = ConfirmDialog(activity, "", "图片已保存", "", "确定", false, true, PhotoCropCallback(activity))

                dialog.show()
            }

    }
}
