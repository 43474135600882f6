package com.dalnomex.tools.videoedit

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.dalnomex.tools.videoedit.VideoTestSupport.makeVideo
import com.dalnomex.tools.videoedit.VideoTestSupport.probe
import com.dalnomex.tools.videoedit.VideoTestSupport.waitUntil
import com.dalnomex.tools.videoedit.room.MyRoomDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MirrorResultActivityTest {

    @Before
    fun setUp() = VideoTestSupport.initApp()

    private fun start(path: String, type: Int) = Robolectric.buildActivity(MirrorResultActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MirrorResultActivity::class.java).putExtra("path", path).putExtra("type", type)).setup().get()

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
