/*
 * Choosing the 1:1 ratio and exporting must open the rate result screen with a 64x64 video in
 * which the 64x48 picture is padded with black. targetWidth is awaited first so the source's size
 * is known before a ratio is picked.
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
import java.io.File

class VideoRateActivityTest : VideoToolTest() {

    @Test
    fun squareRatioPadsThePictureOntoABlackCanvas() {
        val video = makeVideo(1)
        VideoTestSupport.registerMetadata(video)
        val activity = VideoTestSupport.start(VideoRateActivity::class.java, "path" to video)
        waitUntil { activity.targetWidth > 0 }
        activity.findViewById<View>(R.id.ratio_1x1)!!.performClick()
        VideoTestSupport.pauseBetweenClicks()
        activity.findViewById<View>(R.id.export_txt)!!.performClick()
        val result = VideoTestSupport.startedActivity(activity)
        assertEquals(RateResultActivity::class.java.name, result.component!!.className)
        val out = File(result.getStringExtra("path")!!)
        // Fitting 64x48 into a square of side 64 leaves 16 rows of padding, 8 above and 8 below
        // when centred.
        assertEquals("64,64", probe(out, "stream=width,height", "v:0"))
        // Row 2 lies in the top band, so every channel there is near black.
        assertTrue(pixel(out, 32, 2).all { it < 30 })
        // (16,20) falls in the picture's blue top-left quarter, shifted down by the padding, so
        // its blue stays strong.
        assertTrue(pixel(out, 16, 20)[2] > 150)
    }
}
