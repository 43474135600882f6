/*
 * Exercises the cover screen on a 4-second video whose hue turns over time. Once the ten
 * thumbnails load, export without a chosen cover is refused, and a touch at three quarters of the
 * frame strip sets the cover time to 3000 ms. The export must then open with a one-second intro of
 * that frame before the original plays. A picture picked from the album through the link in
 * tvAlbum then replaces the frame as the intro. Colours are compared with near, so each frame is
 * identified by its hue.
 */
package com.dalnomex.tools.videoedit

import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.dalnomex.tools.videoedit.VideoTestSupport.makeVideo
import com.dalnomex.tools.videoedit.VideoTestSupport.pixel
import com.dalnomex.tools.videoedit.VideoTestSupport.probe
import com.taltelin.smcqdybfq.DeviceMedia.waitUntil
import com.taltelin.smcqdybfq.photo.PhotoTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.abs

class VideoCoverActivityTest : VideoToolTest() {

    /**
     * Each RGB channel must be within 16, loose enough for lossy encoding yet tight enough to tell
     * the hues apart.
     */
    private fun near(a: IntArray, b: IntArray) = (0..2).all { abs(a[it] - b[it]) < 16 }

    @Test
    fun aFrameOrAPickedPictureBecomesAOneSecondIntro() {
        VideoTestSupport.mediaStore()
        val video = makeVideo(4, ",hue=h=t*60")
        VideoTestSupport.registerMetadata(video)
        val activity = VideoTestSupport.start(VideoCoverActivity::class.java, "path" to video)
        val binding = activity.viewDataBinding
        // coverPaths reaching 10 means the thumbnail strip has loaded, which the selector touch
        // below needs.
        waitUntil { activity.coverPaths.size == 10 }
        val generate = activity.findViewById<View>(R.id.save_txt)!!
        generate.performClick()
        assertEquals("未发现有效封面信息", ShadowToast.getTextOfLatestToast())

        // The box slid to three quarters of the strip picks the frame at 3 s of the 4 s video.
        val x = binding.frameSelector.getViewWith() * 3f / 4
        binding.frameSelector.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, 30f, 0))
        // Three quarters of the strip of a 4000 ms video gives 3000 ms.
        assertEquals(3000, activity.coverTime)
        VideoTestSupport.pauseBetweenClicks()
        generate.performClick()
        var out = File(VideoTestSupport.startedActivity(activity).getStringExtra("path")!!)
        assertEquals("64,48", probe(out, "stream=width,height", "v:0"))
        // The 4 s of video plus the 1 s intro gives 5 s, within 0.2.
        assertEquals(5.0, probe(out, "format=duration").toDouble(), 0.2)
        // At 0.5 s the output is still in the intro, which must match the source at 3.0 s.
        assertTrue(near(pixel(out, 48, 36, 0.5), pixel(video, 48, 36, 3.0)))
        // At 1.6 s the output is 0.6 s into the original, because the intro shifts everything by 1
        // s.
        assertTrue(near(pixel(out, 48, 36, 1.6), pixel(video, 48, 36, 0.6)))

        // A picture on the phone picked instead, in the album a tap on the link (the last six characters) opens.
        PhotoTestSupport.image(File(Environment.getExternalStorageDirectory(), "Pictures/green.jpg"), "color=c=0x20C040:s=640x480")
        PhotoTestSupport.freshPicker()
        val link = binding.tvAlbum
        // Character offset 8 lies within the link text, so the tap lands on it; the y coordinate
        // is the middle of the first line.
        val linkX = link.totalPaddingLeft + link.layout.getPrimaryHorizontal(8)
        val linkY = link.totalPaddingTop + link.layout.getLineBottom(0) / 2f
        VideoTestSupport.drag(link, linkX, linkY, linkX, linkY)
        PhotoTestSupport.pickInPicker(activity, 1)
        assertEquals(View.VISIBLE, binding.ivCover.visibility)
        VideoTestSupport.pauseBetweenClicks()
        generate.performClick()
        out = File(VideoTestSupport.startedActivity(activity).getStringExtra("path")!!)
        // The intro must now show the picked picture's 0x20C040 green.
        assertTrue(near(pixel(out, 48, 36, 0.5), intArrayOf(0x20, 0xC0, 0x40)))
    }
}
