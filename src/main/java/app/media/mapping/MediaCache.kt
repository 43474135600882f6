/*
 * Keeps the locked video and image lists in memory and writes each whole list as Gson JSON to
 * PreferenceStore after every change made here. The add methods copy each new item's file into the
 * lock folder through FileCopyUtils, then repoint the item at the copy; removeImage deletes the
 * file before dropping the entry. Editing the lists directly writes nothing until a save method
 * runs.
 */
package app.media.mapping

import android.net.Uri
import com.taltelin.smcqdybfq.MyApplication
import com.taltelin.smcqdybfq.bean.ImageItem
import com.taltelin.smcqdybfq.bean.VideoItem
import com.google.gson.Gson
import java.io.File

/**
 * In-memory lists, saved as JSON through PreferenceStore under keys videoList and imageList.
 */
object MediaCache {

    /**
     * 已锁定的视频列表
     */
    var videoItems: MutableList<VideoItem> = ArrayList()

    /**
     * 已锁定的图片列表
     */
    var imageItems: MutableList<ImageItem> = ArrayList()

    fun saveVideoList() {
        PreferenceStore.put(MyApplication.getInstance(), "videoList", Gson().toJson(videoItems))
    }

    fun saveImageList() {
        PreferenceStore.put(MyApplication.getInstance(), "imageList", Gson().toJson(imageItems))
    }

    /**
     * 删除已锁定的图片文件
     */
    fun removeImage(imageItem: ImageItem) {
        // 先删除原文件
        val path = imageItem.path
        // An empty path or an unresolvable Uri skips the file delete, but the entry is still
        // removed and saved.
        if (!path.isNullOrEmpty()) {
            if (path.startsWith("content://")) {
                // 当获取到Uri时，直接取文件绝对路径
                val uri = Uri.parse(path)
                BitmapUtil.getPathFromUri(uri, null)?.let { File(it).delete() }
            } else {
                File(path).delete()
            }
        }
        // 再删除缓存的集合数据
        imageItems.remove(imageItem)
        saveImageList()
    }

    /**
     * 添加已锁定的图片文件
     */
    fun addImages(itemList: List<ImageItem>, deleteOriginal: Boolean) {
        // 需要把路径修改为真实路径
        itemList.forEach {
            // Items match by id, so an id already stored is skipped and nothing is copied, even if
            // its path differs.
            val existItem = imageItems.firstOrNull { stored -> it.id == stored.id }
            if (existItem == null) {
                val targetFile = FileCopyUtils.copyToLockFile(it.path, deleteOriginal)
                // A failed copy skips only this item; the loop goes on with the rest.
                if (targetFile == null || !targetFile.exists()) return@forEach
                // 将文件路径替换成锁定后的路径
                it.path = targetFile.path
                // Index 0 puts the newest first; the caller's own item object, with its path
                // changed, is what gets stored.
                imageItems.add(0, it)
            }
        }
        // Saved once after the loop, even when nothing was added.
        saveImageList()
    }

    /**
     * 添加已锁定的视频文件
     */
    fun addVideos(itemList: List<VideoItem>, deleteOriginal: Boolean) {
        // 需要把路径修改为真实路径
        itemList.forEach {
            // Same flow as addImages, keyed on id and using videoPath.
            val existItem = videoItems.firstOrNull { stored -> it.id == stored.id }
            if (existItem == null) {
                val targetFile = FileCopyUtils.copyToLockFile(it.videoPath, deleteOriginal)
                if (targetFile == null || !targetFile.exists()) return@forEach
                // 将文件路径替换成锁定后的路径
                it.videoPath = targetFile.path
                videoItems.add(0, it)
            }
        }
        saveVideoList()
    }
}
