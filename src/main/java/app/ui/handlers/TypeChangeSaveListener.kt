/*
 * Save handler that converts the image at the view model's imageUri into the format picked by
 * selectedType and writes it out. Each click first sets compressMode and outputPath, naming the
 * file with the current time and the extension stored in fragment.extensions under that type, then
 * branches. Types 2 and 4 leave encoding to fragment.saveBitmap, type 3 writes a 24-bit bottom-up
 * BMP by hand, type 5 writes raw RGBA bytes, and type 1 writes a PNG. A null imageUri writes
 * nothing, and a type outside 1 to 5 only sets the path.
 */
package app.ui.handlers

import android.graphics.Bitmap
import android.view.View
import com.taltelin.smcqdybfq.ui.fragment.TypeChangeFragment
import app.media.mapping.BitmapUtil
import app.common.util.AppUtils
import app.PathUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import util.ToastUtils

class TypeChangeSaveListener(private val fragment: TypeChangeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // RAW (type 5) goes to the temp folder, every other type to the save folder. A null
        // selectedType throws here.
        fragment.compressMode = fragment.viewModel.selectedType.value == 5
        fragment.outputPath =
            if (fragment.compressMode)
                PathUtils.getTempPath("dake_${System.currentTimeMillis()}.${fragment.extensions[fragment.viewModel.selectedType.value!!]}")
            else
                PathUtils.getSavePath("dake_${System.currentTimeMillis()}.${fragment.extensions[fragment.viewModel.selectedType.value!!]}")
        // Each branch sets compressMode to the same value that was computed above.
        when (fragment.viewModel.selectedType.value) {
            2 -> {
                fragment.compressMode = false
                val contentResolver = fragment.requireContext().contentResolver
                fragment.viewModel.imageUri.value?.let {
                    // Types 2 and 4 both hand the decoded bitmap and the path chosen above to
                    // fragment.saveBitmap; they differ only in naming the bitmap first.
                    fragment.saveBitmap(AppUtils.loadBitmap(contentResolver, it, "bitmap"), fragment.outputPath)
                }
            }
            3 -> {
                //转bmp
                fragment.compressMode = false
                val contentResolver = fragment.requireContext().contentResolver
                fragment.viewModel.imageUri.value?.let {
                    val bitmap = AppUtils.loadBitmap(contentResolver, it, "bitmap")

                    val file = File(fragment.outputPath)
                    val width = bitmap.width
                    val height = bitmap.height

                    // getPixels fills the array row by row from the top, one packed ARGB int per
                    // pixel, with a stride equal to width.
                    val pixels = IntArray(width * height)
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

                    // Each BMP row must be a multiple of 4 bytes. Width 5 gives 15 bytes, so (4 -
                    // 15 % 4) % 4 = 1; width 4 gives 12 bytes, and the outer % 4 turns the result
                    // into 0.
                    val paddingSize = (4 - (width * 3) % 4) % 4
                    val imageSize = (width * 3 + paddingSize) * height
                    // 54 is the 14-byte file header plus the 40-byte info header; a 5x2 image
                    // gives imageSize (15 + 1) * 2 = 32 and fileSize 86.
                    val fileSize = 54 + imageSize

                    // BITMAPFILEHEADER: the BM signature, the file size little-endian in bytes 2
                    // to 5, reserved bytes 6 to 9 left zero, and the pixel data offset 54 in bytes
                    // 10 to 13.
                    val fileHeader = ByteArray(14)
                    fileHeader[0] = 'B'.code.toByte()
                    fileHeader[1] = 'M'.code.toByte()
                    fileHeader[2] = (fileSize and 0xFF).toByte()
                    fileHeader[3] = (fileSize shr 8 and 0xFF).toByte()
                    fileHeader[4] = (fileSize shr 16 and 0xFF).toByte()
                    fileHeader[5] = (fileSize shr 24 and 0xFF).toByte()
                    fileHeader[10] = 54
                    fileHeader[11] = 0
                    fileHeader[12] = 0
                    fileHeader[13] = 0

                    // BITMAPINFOHEADER: header size 40, then width and height little-endian, one
                    // plane at byte 12 and 24 bits per pixel at byte 14; compression, image size,
                    // resolution and palette fields stay zero, meaning uncompressed.
                    val infoHeader = ByteArray(40)
                    infoHeader[0] = 40
                    infoHeader[1] = 0
                    infoHeader[2] = 0
                    infoHeader[3] = 0
                    infoHeader[4] = (width and 0xFF).toByte()
                    infoHeader[5] = (width shr 8 and 0xFF).toByte()
                    infoHeader[6] = (width shr 16 and 0xFF).toByte()
                    infoHeader[7] = (width shr 24 and 0xFF).toByte()
                    infoHeader[8] = (height and 0xFF).toByte()
                    infoHeader[9] = (height shr 8 and 0xFF).toByte()
                    infoHeader[10] = (height shr 16 and 0xFF).toByte()
                    infoHeader[11] = (height shr 24 and 0xFF).toByte()
                    infoHeader[12] = 1
                    infoHeader[14] = 24

                    val imageData = ByteArray(imageSize)
                    var bufferIndex = 0
                    // Rows are written from the bottom up, as a positive height requires. Each
                    // pixel is stored as blue, green, red with alpha dropped, followed by the
                    // row's zero padding.
                    for (y in height - 1 downTo 0) {
                        for (x in 0 until width) {
                            val pixel = pixels[y * width + x]
                            // Pixel 0xFF112233 yields the bytes 0x33, 0x22, 0x11.
                            imageData[bufferIndex++] = (pixel shr 0 and 0xFF).toByte()
                            imageData[bufferIndex++] = (pixel shr 8 and 0xFF).toByte()
                            imageData[bufferIndex++] = (pixel shr 16 and 0xFF).toByte()
                        }
                        for (i in 0 until paddingSize) {
                            imageData[bufferIndex++] = 0
                        }
                    }

                    // A failure is logged and told to the user, and no success dialog is shown.
                    try {
                        val fos = FileOutputStream(file)
                        // 写入文件
                        fos.use { output ->
                            output.write(fileHeader)
                            output.write(infoHeader)
                            output.write(imageData)
                        }

                        // This branch and the RGBA branch do not call BitmapUtil.scanFile before
                        // the success dialog.
                        fragment.showSuccessDialog()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showToast(fragment.requireContext(), "保存失败")
                    }
                }
            }
            4 -> {
                fragment.compressMode = false
                val contentResolver = fragment.requireContext().contentResolver
                fragment.viewModel.imageUri.value?.let {
                    val bitmap = AppUtils.loadBitmap(contentResolver, it, "bitmap")
                    fragment.saveBitmap(bitmap, fragment.outputPath)
                }
            }
            5 -> {
                //转RGBA
                fragment.compressMode = true
                // outputPath is built again with a fresh timestamp, still in the temp folder, so
                // the name can differ from the one set at the top.
                fragment.outputPath =
                    PathUtils.getTempPath("dake_${System.currentTimeMillis()}.${fragment.extensions[fragment.viewModel.selectedType.value!!]}")
                val contentResolver = fragment.requireContext().contentResolver
                fragment.viewModel.imageUri.value?.let {
                    val bitmap = AppUtils.loadBitmap(contentResolver, it, "bitmap")
                    val rgbaFilePath = fragment.outputPath
                    val rgbaFile = File(rgbaFilePath)
                    // The stream is opened outside the try, so a failure to open it propagates
                    // instead of showing the toast.
                    val fos = FileOutputStream(rgbaFile)
                    val width = bitmap.width
                    val height = bitmap.height

                    // 遍历位图的每个像素
                    val rgbaBytes = ByteArray(width * height * 4) // 每个像素4个字节
                    var byteIndex = 0
                    // Rows run top-down with no padding, four bytes per pixel in R, G, B, A order.
                    // Pixel 0x80112233 gives 0x11, 0x22, 0x33, 0x80, and a 3x2 image gives 24
                    // bytes.
                    for (y in 0 until height) {
                        for (x in 0 until width) {
                            val pixel = bitmap.getPixel(x, y)
                            // 获取RGBA值
                            rgbaBytes[byteIndex++] = (pixel shr 16 and 0xFF).toByte()  // Red
                            rgbaBytes[byteIndex++] = (pixel shr 8 and 0xFF).toByte()   // Green
                            rgbaBytes[byteIndex++] = (pixel and 0xFF).toByte()        // Blue
                            rgbaBytes[byteIndex++] = (pixel shr 24 and 0xFF).toByte() // Alpha
                        }
                    }
                    // 将RGBA值写入文件
                    try {
                        fos.use { output ->
                            output.write(rgbaBytes)
                            output.flush()
                        }
                        // Only IOException is caught here, while the BMP branch catches any
                        // Exception.
                        fragment.showSuccessDialog()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        ToastUtils.showToast(fragment.requireContext(), "保存失败")
                    }
                }
            }
            // Only this branch passes its output to BitmapUtil.scanFile before showing the success
            // dialog. An exception from opening or writing the file is not caught here.
            1 -> {
                fragment.compressMode = false
                val contentResolver = fragment.requireContext().contentResolver
                fragment.viewModel.imageUri.value?.let {
                    val bitmap = AppUtils.loadBitmap(contentResolver, it, "bitmap")
                    val pngFilePath = fragment.outputPath
                    val pngFile = File(pngFilePath)
                    val fos = FileOutputStream(pngFile)
                    // PNG is lossless, so Bitmap.compress ignores the quality of 100. use closes
                    // the stream even when compress or flush throws.
                    fos.use {
                        bitmap.compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            fos
                        )  // 100为压缩比例，范围是 0-100
                        fos.flush()
                    }
                    BitmapUtil.scanFile(fragment.requireContext(), File(fragment.outputPath))
                    fragment.showSuccessDialog()
                }
            }
        }
    }

}
