package com.dalnomex.tools.videoedit

import com.taltelin.smcqdybfq.DeviceMedia
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResult
import app.video.edit.BackgroundMusicResultCallback
import com.dalnomex.tools.videoedit.VideoTestSupport.makeVideo
import com.dalnomex.tools.videoedit.VideoTestSupport.meanVolume
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

class BackgroundMusicActivityTest : VideoToolTest() {

    private fun tone(name: String, frequency: Int, volume: String): File {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        DeviceMedia.ffmpeg("-f", "lavfi", "-i", "sine=frequency=$frequency:duration=3", "-af", "volume=$volume", "-ac", "2", file.absolutePath)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(3000, 0))
        return file
    }

    @Test
    fun theChosenMusicIsMixedInAtTheSetLevel() {
        val video = makeVideo(2)
        VideoTestSupport.registerMetadata(video)
        val activity = VideoTestSupport.start(BackgroundMusicActivity::class.java, "path" to video)
        val export = activity.findViewById<View>(R.id.export_txt)!!
        export.performClick()
        assertEquals("未发现设置新的背景音乐", ShadowToast.getTextOfLatestToast())

        // Music from the phone's list comes back with 888 ...
        VideoTestSupport.pauseBetweenClicks()
        activity.findViewById<View>(R.id.local_music_txt)!!.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity
        assertEquals(LocalMusicActivity::class.java.name, pick.intent.component!!.className)
        val first = tone("first.m4a", 700, "0.5")
        shadowOf(activity).receiveResult(pick.intent, 888, Intent().putExtra("path", first.absolutePath))
        shadowOf(Looper.getMainLooper()).idle()
        val firstPlayer = activity.musicPlayer!!
        // ... and a video's music with 999; the first track stops before the second plays.
        val music = tone("music.m4a", 1000, "0.3")
        BackgroundMusicResultCallback(activity).onActivityResult(ActivityResult(999, Intent().putExtra("path", music.absolutePath)))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(shadowOf(firstPlayer).state == ShadowMediaPlayer.State.STARTED)

        // The video's own sound off, the music at 100: amix halves each input, the volume doubles it back.
        VideoTestSupport.pauseBetweenClicks()
        activity.findViewById<View>(R.id.volume_txt)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<SeekBar>(R.id.seekbar_1)!!.progress = 0
        dialog.findViewById<SeekBar>(R.id.seekbar_2)!!.progress = 100
        dialog.dismiss()
        VideoTestSupport.pauseBetweenClicks()
        export.performClick()
        val out = File(VideoTestSupport.startedActivity(activity).getStringExtra("path")!!)
        assertEquals(meanVolume(music), meanVolume(out), 1.5)
    }
}
