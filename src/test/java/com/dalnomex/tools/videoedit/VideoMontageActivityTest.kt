/*
 * The first test cuts a 6-second video whose hue turns over time. Export is refused until a clip
 * is selected. The end handle is then dragged in by one second and the start handle out by two,
 * giving 00:00:02 to 00:00:05, and the 3-second output must open on the source's frame at 2 s.
 * pixelsPerSecond converts seconds into drag distances on the handles. The second test checks that
 * each pause and resume replaces playTimer and cancels the old one.
 */
package com.dalnomex.tools.videoedit

import android.content.Intent
import android.os.Looper
import android.view.View
import com.dalnomex.tools.videoedit.VideoTestSupport.makeVideo
import com.dalnomex.tools.videoedit.VideoTestSupport.pixel
import com.dalnomex.tools.videoedit.VideoTestSupport.probe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.abs

class VideoMontageActivityTest : VideoToolTest() {

    @Test
    fun cutsTheSelectedRangeFromTwoToFiveSeconds() {
        // The picture's hue turns with time; keyframes each second, no B-frames, as a phone records.
        val video = makeVideo(6, ",hue=h=t*50", "-g", "10", "-bf", "0")
        VideoTestSupport.registerMetadata(video)
        val activity = VideoTestSupport.start(VideoMontageActivity::class.java, "path" to video)
        val binding = activity.viewDataBinding
        val export = activity.findViewById<View>(R.id.export_txt)!!
        // Before any selection, export only toasts.
        export.performClick()
        assertEquals("未发现有效剪辑操作，请先选择正确剪辑区域", ShadowToast.getTextOfLatestToast())

        // A tap on the strip under the centre line selects the clip; then its handles are dragged.
        val centre = binding.rvFrame.paddingLeft.toFloat()
        VideoTestSupport.drag(binding.rvFrame, centre, centre, 30f)
        assertEquals(View.VISIBLE, binding.selectArea.visibility)
        // The preview stops, and once the drag has stopped its timer the playhead goes back to 0, so the
        // start handle does not snap to where playback had got to.
        binding.rxPlayer.player!!.stop()
        val perSecond = activity.timeLineState.pixelsPerSecond
        // Moving the end handle left by one second's width turns the 6 s end into 5 s.
        VideoTestSupport.drag(binding.selectArea, binding.selectArea.endX, binding.selectArea.endX - perSecond, 60f)
        shadowOf(Looper.getMainLooper()).idle()
        binding.timeLine.updateTime(0)
        // Moving the start handle right by two seconds' width turns 0 s into 2 s.
        VideoTestSupport.drag(binding.selectArea, binding.selectArea.startX, binding.selectArea.startX + 2 * perSecond, 60f)
        assertEquals("00:00:02.000", binding.startTimeText.text.toString())
        assertEquals("00:00:05.000", binding.endTimeText.text.toString())

        VideoTestSupport.pauseBetweenClicks()
        export.performClick()
        val out = File(VideoTestSupport.startedActivity(activity).getStringExtra("path")!!)
        // 5 − 2 = 3 s, within 0.1.
        assertEquals(3.0, probe(out, "format=duration").toDouble(), 0.1)
        val first = pixel(out, 48, 36, 0.0)
        val atTwo = pixel(video, 48, 36, 2.0)
        // The first output frame must match the source at 2.0 s within 8 per channel; the message
        // prints both pixels on failure.
        assertTrue("${first.toList()} vs ${atTwo.toList()}", (0..2).all { abs(first[it] - atTwo[it]) < 8 })
    }

    @Test
    fun aPauseWithoutStopLeavesOnePlaybackTimer() {
        val video = makeVideo(2)
        VideoTestSupport.registerMetadata(video)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoMontageActivity::class.java).putExtra("path", video.absolutePath)
        // The controller is kept so the test can drive pause, resume and stop directly.
        val screen = Robolectric.buildActivity(VideoMontageActivity::class.java, intent).setup()
        val activity = screen.get()
        // A dialog-styled screen over it, opened and closed twice: paused and resumed, never stopped.
        screen.pause().resume()
        val first = activity.playTimer!!
        screen.pause().resume()
        assertNotSame(first, activity.playTimer)
        // The timer the second resume replaced runs no more.
        VideoTestSupport.assertCancelled(first)
        screen.pause().stop()
    }
}
