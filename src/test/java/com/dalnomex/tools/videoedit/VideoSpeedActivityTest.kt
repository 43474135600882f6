/*
 * Moves the speed seekbar to 16, which the label shows as 2.0X, and checks that the export of a
 * 2-second video lasts about 1 second. The first test measures the audio stream. The second uses a
 * video made without sound ("-an") and checks that the export holds only video, at the new
 * duration.
 */
package com.dalnomex.tools.videoedit

import android.view.View
import com.dalnomex.tools.videoedit.VideoTestSupport.makeVideo
import com.dalnomex.tools.videoedit.VideoTestSupport.probe
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

class VideoSpeedActivityTest : VideoToolTest() {

    @Test
    fun doubleSpeedHalvesTheDuration() {
        val video = makeVideo(2)
        val activity = VideoTestSupport.start(VideoSpeedActivity::class.java, "path" to video)
        activity.viewDataBinding.speedSeekBar.progress = 16
        assertEquals("倍速：2.0X", activity.viewDataBinding.speedText.text.toString())
        activity.findViewById<View>(R.id.export_txt)!!.performClick()
        val out = File(VideoTestSupport.startedActivity(activity).getStringExtra("path")!!)
        // The duration is read from the first audio stream: 2 s at 2.0X gives 1 s, within 0.1.
        assertEquals(1.0, probe(out, "stream=duration", "a:0").toDouble(), 0.1)
    }

    @Test
    fun aVideoWithoutSoundIsExportedAtTheNewSpeed() {
        val video = makeVideo(2, "", "-an")
        val activity = VideoTestSupport.start(VideoSpeedActivity::class.java, "path" to video)
        activity.viewDataBinding.speedSeekBar.progress = 16
        activity.findViewById<View>(R.id.export_txt)!!.performClick()
        val out = File(VideoTestSupport.startedActivity(activity).getStringExtra("path")!!)
        // The probe must find only a video stream, so no audio track was added.
        assertEquals("video", probe(out, "stream=codec_type"))
        // The video stream's duration is checked with a wider tolerance of 0.25.
        assertEquals(1.0, probe(out, "stream=duration", "v:0").toDouble(), 0.25)
    }
}
