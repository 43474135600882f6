/*
 * The MD5 result screen shows the two hashes from its extras, then fills in the video's duration
 * and size once they are read. Its save button copies the file into the camera folder. The second
 * test grows the file to 3 GiB, a byte count above the Int range, and expects the size text in GB
 * with the full value.
 */
package com.dalnomex.tools.videoedit

import com.taltelin.smcqdybfq.DeviceMedia
import android.view.View
import com.dalnomex.tools.videoedit.VideoTestSupport.makeVideo
import com.taltelin.smcqdybfq.DeviceMedia.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.RandomAccessFile

class VideoMd5ResultActivityTest : VideoToolTest() {

    @Test
    fun showsHashesSizeAndLengthThenSavesIntoTheAlbum() {
        val video = makeVideo(2)
        VideoTestSupport.registerMetadata(video)
        val activity = VideoTestSupport.start(VideoMd5ResultActivity::class.java, "path" to video, "oldMd5" to "aaa", "newMd5" to "bbb")
        val binding = activity.viewDataBinding
        // Both hashes appear exactly as passed in the oldMd5 and newMd5 extras, one per line.
        assertEquals("转码前：aaa\n转码后：bbb", binding.md5Text.text.toString())
        // Duration and size are filled in later, so the test waits for both before checking.
        waitUntil { binding.tvVideoTime.text.isNotEmpty() && binding.tvVideoSize.text.isNotEmpty() }
        assertEquals("视频时间：00:02", binding.tvVideoTime.text.toString())
        // The size of this small file is expected in KB with exactly two decimal places.
        assertTrue(binding.tvVideoSize.text.toString().matches(Regex("视频大小：\\d+\\.\\d\\dKB")))

        activity.findViewById<View>(R.id.save_txt)!!.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("保存到相册成功", ShadowToast.getTextOfLatestToast())
        val saved = File(VideoTestSupport.savedVideoPaths().single()!!)
        assertTrue(saved.parent!!.endsWith("DCIM/Camera"))
        assertEquals(video.length(), saved.length())
    }

    @Test
    fun aVideoOfThreeGigabytesShowsItsWholeSize() {
        val video = makeVideo(2)
        VideoTestSupport.registerMetadata(video)
        // The same video grown to 3 GB (sparse, so it costs no disk).
        RandomAccessFile(video, "rw").use { it.setLength(3L shl 30) }
        val activity = VideoTestSupport.start(VideoMd5ResultActivity::class.java, "path" to video)
        val binding = activity.viewDataBinding
        waitUntil { binding.tvVideoSize.text.isNotEmpty() }
        // 3,221,225,472 / 1024³ = 3.00.
        assertEquals("视频大小：3.00GB", binding.tvVideoSize.text.toString())
    }
}
