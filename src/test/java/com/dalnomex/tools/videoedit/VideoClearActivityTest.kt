/*
 * Checks the video clear screen in two ways. A drag box moved over a small yellow corner mark must
 * remove it while the centre of the picture keeps its colour. Repeated pause and resume without
 * stop must each replace the screen's timer and cancel the previous one. The size and duration
 * extras are passed under the keys the screen reads, "with", "height" and "duration".
 */
package com.dalnomex.tools.videoedit

import com.taltelin.smcqdybfq.DeviceMedia
import android.content.Intent
import android.view.View
import com.dalnomex.tools.videoedit.VideoTestSupport.makeVideo
import com.dalnomex.tools.videoedit.VideoTestSupport.pixel
import com.taltelin.smcqdybfq.DeviceMedia.waitUntil
import com.dalnomex.tools.videoedit.weight.DragScaleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File
import kotlin.math.abs

class VideoClearActivityTest : VideoToolTest() {

    @Test
    fun theBoxOverTheCornerMarkRemovesItAndLeavesTheRest() {
        // A yellow mark sits in the blue top-left corner of the video.
        val video = makeVideo(1, ",drawbox=x=6:y=4:w=6:h=6:c=yellow:t=fill")
        val activity = VideoTestSupport.start(VideoClearActivity::class.java, "url" to video, "with" to 64, "height" to 48, "duration" to 1000L)
        val binding = activity.viewDataBinding
        // The third child of touchFrame is the drag box, and a positive surfaceScaleX shows the
        // preview is laid out, so box positions map to video pixels.
        waitUntil { binding.touchFrame.childCount == 3 && activity.surfaceScaleX > 0 }
        assertEquals(View.VISIBLE, binding.clearButton.visibility)
        // The box is dragged from 40 dp in to 10 dp from the corner.
        val box = binding.touchFrame.getChildAt(2) as DragScaleView
        // Dragging from (30,30) to (0,0) moves the box up and left onto the mark.
        VideoTestSupport.drag(box, 30f, 30f, 0f, 0f)
        VideoTestSupport.pauseBetweenClicks()
        binding.clearButton.performClick()
        val out = File(VideoTestSupport.startedActivity(activity).getStringExtra("url")!!)
        // (8,6) lies inside the mark, which is drawn over x 6 to 12 and y 4 to 10.
        val mark = pixel(out, 8, 6)
        // After clearing, the pixel must be bluish again, with blue above 120 and green below 150,
        // which the yellow mark fails; the message prints the pixel on failure.
        assertTrue("${mark.toList()}", mark[2] > 120 && mark[1] < 150)
        val rest = pixel(out, 48, 36)
        // (48,36) is far from the box, so each channel must stay within 8 of the source frame.
        assertTrue((0..2).all { abs(rest[it] - pixel(video, 48, 36)[it]) < 8 })
    }

    @Test
    fun aPauseWithoutStopLeavesOnlyTheNewTimerRunning() {
        val video = makeVideo(1)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoClearActivity::class.java)
            .putExtra("url", video.path).putExtra("with", 64).putExtra("height", 48).putExtra("duration", 1000L)
        // The controller is built here rather than through VideoTestSupport.start so it can be
        // kept for the pause and resume calls.
        val screen = Robolectric.buildActivity(VideoClearActivity::class.java, intent).setup()
        val activity = screen.get()
        waitUntil { activity.surfaceScaleX > 0 }
        // A dialog over the screen pauses it without stopping it, twice.
        screen.pause().resume()
        val first = activity.timer!!
        screen.pause().resume()
        // Each resume creates a new timer object.
        assertNotSame(first, activity.timer)
        // The first timer was cancelled.
        VideoTestSupport.assertCancelled(first)
    }
}
