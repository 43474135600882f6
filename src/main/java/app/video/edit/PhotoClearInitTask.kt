/*
 * Sets up the photo-clear screen from the intent's "url" extra. The file is passed to
 * TimeFormatter.scanFile and its pixel size is read without decoding the pixels. clearImageView is
 * then laid out to fill either the frame's width or its height, whichever side matches the image's
 * wider aspect. Last, the path is added as the newest selectedPaths entry and the image is loaded.
 */
package app.video.edit

import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.util.AppUtils
import app.player.release.TimeFormatter
import app.videoedit.ui.model.OffsetPair
import com.dalnomex.tools.videoedit.PhotoClearActivity

class PhotoClearInitTask(private val activity: PhotoClearActivity) : Runnable {
    override fun run() {
        // A missing extra leaves filePath null, and the !! on the next line then throws.
        activity.filePath = activity.intent.getStringExtra("url")
        TimeFormatter.scanFile(activity.context, java.io.File(activity.filePath!!))
        // frameWidth and frameHeight hold the frame's pixel width and height, which are zero if the frame
        // has not been measured yet.
        activity.frameWidth = activity.viewDataBinding.photoFrame.getWidth().toFloat()
        activity.frameHeight = activity.viewDataBinding.photoFrame.getHeight().toFloat()
        // 只读取图片尺寸，不解码像素
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(activity.filePath, options)
        val imageSize = OffsetPair()
        imageSize.offsetX = options.outWidth.toFloat()
        imageSize.offsetY = options.outHeight.toFloat()
        activity.imageSize = imageSize
        val lp = activity.viewDataBinding.clearImageView
            .getLayoutParams() as FrameLayout.LayoutParams
        // When the image's aspect is wider than the frame's, the image fills the width; e.g. a
        // 1920x1080 image (1.78) in a 1080x1600 frame (0.675) sets isPortrait true. A frame height
        // of 0 gives Infinity or NaN here, and either one takes the else branch.
        if (activity.imageSize!!.offsetX / activity.imageSize!!.offsetY.toFloat() > activity.frameWidth / activity.frameHeight) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            activity.isPortrait = true
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            activity.isPortrait = false
        }
        activity.viewDataBinding.clearImageView.setLayoutParams(lp)
        activity.selectedPaths.add(activity.filePath!!)
        AppUtils.loadImage(
            activity.viewDataBinding.clearImageView,
            activity.filePath
        )
    }

}
