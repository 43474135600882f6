/*
 * Builds one tall image from the pictures in the fragment's adapter and saves it under a .jpg file
 * name. The saving flag stops repeat clicks. Each URI is decoded, and the bitmaps are scaled to
 * screen width and drawn top to bottom on one canvas. The result is saved and scanned into the
 * media index, then the success dialog shows with DeleteFileAndExitAction as its dismiss action.
 */
package app.ui.handlers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import app.PathUtils
import app.media.mapping.BitmapSaver
import app.media.mapping.BitmapUtil
import com.taltelin.smcqdybfq.ui.fragment.ChangTuFragment
import java.io.File
import java.io.IOException
import util.ToastUtils

class SaveCollageClickListener(private val fragment: ChangTuFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // saving is set before any work, and this method clears it only on the empty-result path
        // below.
        if (!fragment.saving) {
            fragment.saving = true
            val width = fragment.resources.displayMetrics.widthPixels
            val bitmaps = mutableListOf<Bitmap>()
            fragment.adapter.data.forEach { uri ->
                val context = fragment.requireContext()
                var bitmap: Bitmap? = null
                // Null URIs and streams that fail to decode are skipped; an IOException also shows
                // a toast.
                if (uri != null) {
                    try {
                        val stream = context.contentResolver.openInputStream(uri)
                        bitmap = BitmapFactory.decodeStream(stream)
                        stream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        ToastUtils.showToast(context, "图片读取失败")
                    }
                }
                if (bitmap != null) {
                    bitmaps.add(bitmap)
                }
            }
            // Each bitmap is scaled to the screen width and stacked top to bottom
            val collage = if (bitmaps.isEmpty()) {
                null
            } else {
                val heights = bitmaps.map { bitmap ->
                    val targetHeight = bitmap.height * width / bitmap.width
                    targetHeight
                }
                val totalHeight = heights.sum()
                val result = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(result)
                var currentTop = 0
                bitmaps.forEachIndexed { index, bitmap ->
                    val targetHeight = heights[index]
                    val scaled = Bitmap.createScaledBitmap(bitmap, width, targetHeight, true)
                    canvas.drawBitmap(scaled, 0f, currentTop.toFloat(), null)
                    // The scaled copy is recycled once drawn; createScaledBitmap can return the
                    // source itself, which is kept.
                    if (scaled != bitmap && !scaled.isRecycled) {
                        scaled.recycle()
                    }
                    currentTop += targetHeight
                }
                result
            }
            // With no picture read there is nothing to save: the user is told, and may save again.
            if (collage == null) {
                ToastUtils.showToast(fragment.requireContext(), "保存失败")
                fragment.saving = false
                return
            }
            // The file name carries the current time in milliseconds; outputPath is kept on the
            // fragment.
            val fileName = "daka_${System.currentTimeMillis()}.jpg"
            fragment.outputPath = PathUtils.getPath(fileName)
            BitmapSaver.saveBitmap(fragment.outputPath, collage)
            BitmapUtil.scanFile(fragment.requireContext(), File(fragment.outputPath))
            fragment.succeedDialog.dismissCallback = DeleteFileAndExitAction(fragment)
            fragment.succeedDialog.show(fragment.requireActivity().supportFragmentManager, null)
        }
    }
}
