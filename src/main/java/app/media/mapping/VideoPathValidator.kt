/*
 * Reports whether a video item's file exists.
 */
package app.media.mapping

import android.net.Uri
import com.blankj.utilcode.util.FileUtils
import com.taltelin.smcqdybfq.bean.VideoItem

object VideoPathValidator : (VideoItem) -> Boolean {
    override fun invoke(item: VideoItem): Boolean {
        val videoPath = item.videoPath ?: return false
        val resolvedPath =
            if (videoPath.startsWith("content://")) {
                BitmapUtil.getPathFromUri(Uri.parse(videoPath), null)
            } else {
                videoPath
            }
        return resolvedPath?.let { FileUtils.isFileExists(it) } ?: false
    }
}
