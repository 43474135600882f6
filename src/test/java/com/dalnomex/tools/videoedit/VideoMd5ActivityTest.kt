/*
 * Saving writes a copy of the video whose MD5 differs from the source's. The result intent carries
 * the copy's path and both hashes, which are recomputed with FileHasher to confirm them. A path to
 * a missing file instead leads to an error toast that begins with the transcoding-failed text.
 */
package com.dalnomex.tools.videoedit

import com.taltelin.smcqdybfq.DeviceMedia
import android.view.View
import app.player.release.FileHasher
import com.dalnomex.tools.videoedit.VideoTestSupport.makeVideo
import com.taltelin.smcqdybfq.DeviceMedia.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File

class VideoMd5ActivityTest : VideoToolTest() {

    @Test
    fun saveWritesACopyWithAnotherMd5AndShowsBoth() {
        val video = makeVideo(1)
        val activity = VideoTestSupport.start(VideoMd5Activity::class.java, "path" to video)
        activity.findViewById<View>(R.id.save_txt)!!.performClick()
        val result = VideoTestSupport.startedActivity(activity)
        val copy = File(result.getStringExtra("path")!!)
        assertEquals(FileHasher.fileMd5(video.absolutePath), result.getStringExtra("oldMd5"))
        assertEquals(FileHasher.fileMd5(copy.absolutePath), result.getStringExtra("newMd5"))
        assertNotEquals(result.getStringExtra("oldMd5"), result.getStringExtra("newMd5"))
        // The copy begins with every byte of the source; since the hashes differ, the copy must be
        // longer, and the change comes from bytes after the original content.
        assertTrue(copy.readBytes().take(video.length().toInt()) == video.readBytes().toList())
    }

    @Test
    fun aFailedCopyToastsTheError() {
        // No file exists at this path.
        val activity = VideoTestSupport.start(VideoMd5Activity::class.java, "path" to "/no/such/video.mp4")
        activity.findViewById<View>(R.id.save_txt)!!.performClick()
        // The failure is reported asynchronously, so the test waits for the toast.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("转码失败："))
    }
}
