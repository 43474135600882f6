/*
 * Applies each of the eleven filters in turn and saves, checking that every save opens the mirror
 * result screen with a video path. Position 0 hands back the source file unchanged. Every other
 * filter must move the sampled centre pixel by more than 30, summed over the three channels.
 * Filter 3 must also leave red and blue about equal.
 */
package com.dalnomex.tools.videoedit

import com.taltelin.smcqdybfq.DeviceMedia
import android.view.View
import com.dalnomex.tools.videoedit.VideoTestSupport.makeVideo
import com.dalnomex.tools.videoedit.VideoTestSupport.pixel
import com.taltelin.smcqdybfq.DeviceMedia.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.math.abs

class VideoFilterActivityTest : VideoToolTest() {

    @Test
    fun eachFilterWritesAVideoThatShowsItAndOpensTheResult() {
        val video = makeVideo(1)
        val activity = VideoTestSupport.start(VideoFilterActivity::class.java, "path" to video)
        val binding = activity.viewDataBinding
        val list = binding.filterRecycler
        val save = activity.findViewById<View>(R.id.save_txt)!!
        val source = pixel(video, 48, 36)
        for (position in 0..10) {
            // The list is measured and laid out 2000 pixels wide on every pass so all eleven rows
            // have view holders; otherwise findViewHolderForAdapterPosition could return null for
            // rows off screen.
            list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 2000, 200)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            VideoTestSupport.pauseBetweenClicks()
            save.performClick()
            // Waits for the screen either to finish or to start another, because the save runs
            // asynchronously.
            waitUntil { activity.isFinishing || shadowOf(activity).peekNextStartedActivity() != null }
            // nextStartedActivity removes the intent it returns, so the next pass's peek sees only
            // the new start.
            val result = shadowOf(activity).nextStartedActivity
            assertEquals(MirrorResultActivity::class.java.name, result.component!!.className)
            val out = File(result.getStringExtra("path")!!)
            val rgb = pixel(out, 48, 36)
            if (position == 0) {
                assertEquals(video, out)
            } else {
                // The summed difference must exceed 30; for example, a shift of 11 in each channel
                // gives 33.
                assertTrue("filter $position: ${source.toList()} -> ${rgb.toList()}", (0..2).sumOf { abs(rgb[it] - source[it]) } > 30)
            }
            // Red and blue must be within 10 of each other.
            if (position == 3) assertTrue(abs(rgb[0] - rgb[2]) < 10)
            VideoTestSupport.pauseBetweenClicks()
        }
    }
}
