package app.ui.handlers

import app.media.mapping.BitmapUtil
import app.media.mapping.MediaCache
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.fragment.VideoCollectFragment
import util.ToastUtils
import java.io.File

class VideoRenameCallback(
    val fragment: VideoCollectFragment,
    val item: VideoItem
) : (String) -> Unit {
    override fun invoke(input: String) {
        // Empty input only shows a toast; the item and file stay unchanged.
        if (input.isNotEmpty()) {
            val oldFile = File(item.videoPath);
            // The input becomes the whole file name in the old directory, with no extension added.
            // A null parent yields a root path such as "/clip.mp4".
            val newFile = File("${oldFile.parent ?: ""}${File.separator}$input");
            if (oldFile.exists() && (newFile == oldFile || !newFile.exists()) && oldFile.renameTo(newFile)) {
                BitmapUtil.scanFile(fragment.requireContext(), newFile);
                // The item is updated only after renameTo succeeds, so a failed rename (or a name
                // another file already has) leaves name and path as they were.
                item.videoName = input;
                item.videoPath = newFile.path
                MediaCache.saveVideoList()
                // -1 means no adapter or the item is not in data; then no row update is sent.
                val position = fragment.videoAdapter?.data?.indexOf(item) ?: -1
                if (position != -1) {
                    fragment.videoAdapter?.setData(position, item)
                }
            } else {
                ToastUtils.showToast(fragment.requireContext(), "重命名失败")
            }
        } else {
            ToastUtils.showToast(fragment.requireContext(), "请输入内容")
        }
    }

}
