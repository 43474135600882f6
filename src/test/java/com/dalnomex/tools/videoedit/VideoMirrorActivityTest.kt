/*
 * Runs the four flip and mirror tabs one after another, saving each and reading the intent sent to
 * the result screen. For each mode, the type extra must be 0, the output size must match the mode,
 * and blue must appear at the listed points. Flips keep 64x48 and move the blue quarter, while
 * mirrors double one side and show the picture twice.
 */
package com.dalnomex.tools.videoedit

import com.taltelin.smcqdybfq.DeviceMedia
import android.view.View
import com.dalnomex.tools.videoedit.VideoTestSupport.makeVideo
import com.dalnomex.tools.videoedit.VideoTestSupport.pixel
import com.dalnomex.tools.videoedit.VideoTestSupport.probe
import com.taltelin.smcqdybfq.DeviceMedia.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class VideoMirrorActivityTest : VideoToolTest() {

    /**
     * Blue means a strong blue channel and little red.
     */
    private fun isBlue(rgb: IntArray) = rgb[2] > 150 && rgb[0] < 100

    @Test
    fun eachModeWritesTheFlippedOrMirroredVideo() {
        val video = makeVideo(1)
        val activity = VideoTestSupport.start(VideoMirrorActivity::class.java, "path" to video)
        // Blue sits in the source's top-left quarter of 64x48; each mode names where it must be found.
        val modes = listOf(
            Triple(R.id.tab_horizontal_flip, "64,48", listOf(48 to 12)),
            Triple(R.id.tab_vertical_flip, "64,48", listOf(16 to 36)),
            Triple(R.id.tab_horizontal_mirror, "128,48", listOf(16 to 12, 112 to 12)),
            Triple(R.id.tab_vertical_mirror, "64,96", listOf(16 to 12, 16 to 84)))
        // For example, a horizontal flip moves point (16,12) in the blue top-left quarter to x =
        // 64 − 16 = 48, so (48,12) must be blue.
        for ((tab, size, blue) in modes) {
            activity.findViewById<View>(tab)!!.performClick()
            VideoTestSupport.pauseBetweenClicks()
            activity.findViewById<View>(R.id.save_txt)!!.performClick()
            waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val result = shadowOf(activity).nextStartedActivity
            assertEquals(0, result.getIntExtra("type", -1))
            val out = File(result.getStringExtra("path")!!)
            assertEquals(size, probe(out, "stream=width,height", "v:0"))
            // Every listed point must be blue; the message names the tab and the point on failure.
            blue.forEach { (x, y) -> assertTrue("$tab at $x,$y", isBlue(pixel(out, x, y))) }
            VideoTestSupport.pauseBetweenClicks()
        }
    }
}
