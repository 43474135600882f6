/*
 * The clear result screen labels its button as saving to the album, and tapping it copies the
 * video unchanged into the camera folder and toasts success. The save finishes asynchronously, so
 * the test waits for the toast before looking up the single saved path.
 */
package com.dalnomex.tools.videoedit

import com.taltelin.smcqdybfq.DeviceMedia
import com.dalnomex.tools.videoedit.VideoTestSupport.makeVideo
import com.taltelin.smcqdybfq.DeviceMedia.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File

class VideoClearResultActivityTest : VideoToolTest() {

    @Test
    fun savesTheResultIntoTheAlbumAndTheWorks() {
        val video = makeVideo(1)
        val activity = VideoTestSupport.start(VideoClearResultActivity::class.java, "url" to video)
        assertEquals("保存到相册", activity.viewDataBinding.tvSave.text.toString())
        activity.viewDataBinding.tvSave.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("保存到相册成功", ShadowToast.getTextOfLatestToast())
        val saved = File(VideoTestSupport.savedVideoPaths().single()!!)
        assertTrue(saved.parent!!.endsWith("DCIM/Camera"))
        // A matching length shows a byte copy rather than a new encoding.
        assertEquals(video.length(), saved.length())
    }
}
