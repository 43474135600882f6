/*
 * Paints a brush stroke over a yellow square in a generated 640x640 blue photo and runs the clear.
 * The square's pixels must change while distant pixels keep their colour. The result is then
 * saved, the stored row is matched to the cleared file, and undo returns to the source.
 * selectedPaths holds the source and then the cleared image, so a size of 2 marks that processing
 * has finished.
 */
package com.dalnomex.tools.videoedit

import com.taltelin.smcqdybfq.DeviceMedia
import app.db.entity.PhotoEntity
import com.dalnomex.tools.videoedit.VideoTestSupport.pixel
import com.taltelin.smcqdybfq.DeviceMedia.waitUntil
import com.dalnomex.tools.videoedit.room.MyRoomDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.abs

class PhotoClearActivityTest : VideoToolTest() {

    /**
     * Yellow means high red and green with low blue; the 0x3060C0 background has a red of 0x30,
     * 48, so it never qualifies.
     */
    private fun isYellow(rgb: IntArray) = rgb[0] > 180 && rgb[1] > 180 && rgb[2] < 100

    @Test
    fun aPaintedStrokeClearsThePixelsUnderItThenSaves() {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg")
        DeviceMedia.ffmpeg("-f", "lavfi", "-i", "color=c=0x3060C0:s=640x640,drawbox=x=230:y=230:w=20:h=20:c=yellow:t=fill", "-frames:v", "1", photo.absolutePath)
        // Checks the fixture itself: (240,240) lies inside the 20-pixel square drawn from 230 to
        // 250.
        assertTrue(isYellow(pixel(photo, 240, 240, 0.0)))
        val activity = VideoTestSupport.start(PhotoClearActivity::class.java, "url" to photo)
        val binding = activity.viewDataBinding
        // imageSize and the frame dimensions are known only once the photo has loaded, and the
        // stroke position below is computed from them.
        waitUntil { activity.imageSize != null }
        // A 20 dp brush stroke on the mark, the photo being fitted to the frame's width or height.
        binding.seekBar.progress = 19
        // Maps photo pixel 240 to view coordinates by scaling with frame size over 640; for
        // example, a 1080-wide frame puts the mark at 240 × 1080 / 640 = 405.
        val atMark = 240f * (if (activity.isPortrait) activity.frameWidth else activity.frameHeight) / 640
        VideoTestSupport.drag(binding.clearImageView, atMark, atMark, atMark + 1, atMark + 1)
        binding.startTxt.performClick()
        waitUntil { activity.selectedPaths.size == 2 }
        val cleared = File(activity.selectedPaths[1])
        assertTrue(!isYellow(pixel(cleared, 240, 240, 0.0)))
        val rest = pixel(cleared, 500, 500, 0.0)
        // Pixel (500,500) is far from the stroke, so each channel must stay within 12 of the
        // source, allowing for JPEG re-encoding.
        assertTrue((0..2).all { abs(rest[it] - pixel(photo, 500, 500, 0.0)[it]) < 12 })

        VideoTestSupport.pauseBetweenClicks()
        binding.sizeTxt.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("保存到相册成功", ShadowToast.getTextOfLatestToast())
        val saved: List<PhotoEntity> = runBlocking { MyRoomDatabase.getDatabase().getPhotoDao().getAll().first() }
        // single() requires exactly one stored photo row, and equal lengths tie that row to the
        // cleared file.
        assertEquals(cleared.length(), File(saved.single().path!!).length())

        // Undo goes back to the photo as it was.
        VideoTestSupport.pauseBetweenClicks()
        binding.revokeLayout.performClick()
        // Undo points filePath back at the untouched source photo.
        assertEquals(photo.absolutePath, activity.filePath)
    }
}
