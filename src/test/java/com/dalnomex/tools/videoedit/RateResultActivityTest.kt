/*
 * Sets the resolution and frame-rate seekbars on the rate result screen, saves, and checks with
 * ffprobe that the album copy is 720 wide, 540 high and 24 frames per second. Left progress 1 and
 * right progress 0 are the positions expected to give 720 and 24. A height of 540 keeps the 64x48
 * source's 4:3 shape at 720 wide.
 */
package com.dalnomex.tools.videoedit

import com.taltelin.smcqdybfq.DeviceMedia
import com.dalnomex.tools.videoedit.VideoTestSupport.makeVideo
import com.dalnomex.tools.videoedit.VideoTestSupport.probe
import com.taltelin.smcqdybfq.DeviceMedia.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File

class RateResultActivityTest : VideoToolTest() {

    @Test
    fun savesAt720WideAnd24Fps() {
        val video = makeVideo(1)
        val activity = VideoTestSupport.start(RateResultActivity::class.java, "path" to video, "type" to 1)
        activity.viewDataBinding.leftSeekBar.progress = 1
        activity.viewDataBinding.rightSeekBar.progress = 0
        activity.viewDataBinding.rateTxt.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("保存到相册成功", ShadowToast.getTextOfLatestToast())
        val out = File(VideoTestSupport.savedVideoPaths().single()!!)
        // "v:0" limits the probe to the first video stream, so all three values come from one
        // stream, in the order requested.
        assertEquals("720,540,24/1", probe(out, "stream=width,height,r_frame_rate", "v:0"))
    }
}
