/*
 * Covers both outcomes of the result screen's left button, which the type extra selects. Type 0
 * copies the video into the album's camera folder and toasts success. Type 2 extracts the sound as
 * an mp3, records it in the music table and finishes with the file's path as its result. start
 * puts the path and type extras in one place.
 */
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
        // The save runs asynchronously, so the test waits for any toast before reading it.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("保存到相册成功", ShadowToast.getTextOfLatestToast())
        val saved = File(VideoTestSupport.savedVideoPaths().single()!!)
        assertTrue(saved.parent!!.endsWith("DCIM/Camera"))
        // Equal lengths show the file was copied unchanged rather than re-encoded.
        assertEquals(video.length(), saved.length())
    }

    /** The video's sound as an mp3 (视频音乐MP3) is also kept in the works; the plain one (视频原声) runs in BackgroundMusicActivityTest. */
    @Test
    fun extractsTheAudioAsAnMp3KeepsItAndReturnsIt() {
        val activity = start(makeVideo().absolutePath, 2)
        activity.viewDataBinding.leftTxt.performClick()
        waitUntil { activity.isFinishing }
        // 999 is the result code the screen must finish with.
        assertEquals(999, shadowOf(activity).resultCode)
        val audio = File(shadowOf(activity).resultIntent.getStringExtra("path")!!)
        assertTrue(audio.name.endsWith(".mp3"))
        // ffprobe must report exactly one stream, an mp3 audio stream, so no video stream is kept.
        assertEquals("mp3,audio", probe(audio, "stream=codec_name,codec_type"))
        val rows = runBlocking { MyRoomDatabase.getDatabase().getMusicDao().getAll().first() }
        // single() also fails if the extraction wrote more than one row.
        assertEquals(audio.path, rows.single().path)
    }
}
