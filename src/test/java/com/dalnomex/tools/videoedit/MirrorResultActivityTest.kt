package com.dalnomex.tools.videoedit

import com.taltelin.smcqdybfq.DeviceMedia
import com.dalnomex.tools.videoedit.VideoTestSupport.makeVideo
import com.dalnomex.tools.videoedit.VideoTestSupport.probe
import com.taltelin.smcqdybfq.DeviceMedia.waitUntil
import com.dalnomex.tools.videoedit.room.MyRoomDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

class MirrorResultActivityTest : VideoToolTest() {

    private fun start(path: String, type: Int) = VideoTestSupport.start(MirrorResultActivity::class.java, "path" to path, "type" to type)

    @Test
    fun savesTheVideoIntoTheAlbumAndTheWorks() {
        val video = makeVideo()
        val activity = start(video.absolutePath, 0)
        activity.viewDataBinding.leftTxt.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("保存到相册成功", ShadowToast.getTextOfLatestToast())
        val saved = File(VideoTestSupport.savedVideoPaths().single()!!)
        assertTrue(saved.parent!!.endsWith("DCIM/Camera"))
        assertEquals(video.length(), saved.length())
    }

    @Test
    fun extractsTheAudioAndReturnsIt() {
        val video = makeVideo()
        for ((type, codec) in listOf(1 to "aac", 2 to "mp3")) {
            val activity = start(video.absolutePath, type)
            VideoTestSupport.pauseBetweenClicks()
            activity.viewDataBinding.leftTxt.performClick()
            waitUntil { activity.isFinishing }
            val result = shadowOf(activity).resultIntent
            assertEquals(999, shadowOf(activity).resultCode)
            val audio = File(result.getStringExtra("path")!!)
            assertTrue(audio.name.endsWith(".$codec"))
            assertEquals("$codec,audio", probe(audio, "stream=codec_name,codec_type"))
            VideoTestSupport.pauseBetweenClicks()
        }
        val rows = runBlocking { MyRoomDatabase.getDatabase().getMusicDao().getAll().first() }
        assertTrue(rows.single().path!!.endsWith(".mp3"))
    }
}
