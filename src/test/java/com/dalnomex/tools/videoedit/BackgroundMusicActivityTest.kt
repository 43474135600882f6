/*
 * Drives the background-music screen end to end. First, an export with no music chosen is refused
 * with a toast. Then a video's own sound is picked in the album and handed back through the
 * extract screen's result, a local mp3 replaces it, and the final export is measured against the
 * mp3. The steps must run in this order because each result reaches the same activity through
 * receiveResult. The main looper is idled after each result so the player swap happens before the
 * next assertion.
 */
package com.dalnomex.tools.videoedit

import com.taltelin.smcqdybfq.DeviceMedia
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import com.dalnomex.tools.videoedit.databinding.AdapterLocalMusicBinding
import com.svkj.basemvvm.adapter.BaseRecycleAdapter
import com.taltelin.smcqdybfq.DeviceMedia.waitUntil
import com.taltelin.smcqdybfq.photo.PhotoTestSupport
import com.dalnomex.tools.videoedit.VideoTestSupport.makeVideo
import com.dalnomex.tools.videoedit.VideoTestSupport.meanVolume
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File

class BackgroundMusicActivityTest : VideoToolTest() {

    @Test
    fun aVideosSoundThenALocalMp3AreMixedInAtTheSetLevel() {
        VideoTestSupport.mediaStore()
        // Every MediaPlayer the screen creates reports a 3000 ms length, matching the three-second
        // sine written to the mp3, because the shadow player does not read real media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        // The video, with its tone, in the phone's Movies; a quieter mp3 in its Music.
        val storage = Environment.getExternalStorageDirectory()
        val video = makeVideo(2).copyTo(File(storage, "Movies/clip.mp4"))
        VideoTestSupport.registerMetadata(video)
        val mp3 = File(storage, "Music/tone.mp3").apply { parentFile!!.mkdirs() }
        // The mp3 is a 700 Hz tone scaled to 0.3 amplitude in two channels, so its mean volume is
        // a fixed reference for the final export.
        DeviceMedia.ffmpeg("-f", "lavfi", "-i", "sine=frequency=700:duration=3", "-af", "volume=0.3", "-ac", "2", mp3.path)
        val activity = VideoTestSupport.start(BackgroundMusicActivity::class.java, "path" to video)
        val export = activity.findViewById<View>(R.id.export_txt)!!
        export.performClick()
        // With nothing picked yet, export only toasts and starts no other screen.
        assertEquals("未发现设置新的背景音乐", ShadowToast.getTextOfLatestToast())

        // A video's own sound (视频原声): picked in the album, extracted by the screen it opens, handed back.
        PhotoTestSupport.freshPicker()
        activity.findViewById<View>(R.id.video_music_txt)!!.performClick()
        PhotoTestSupport.pickInPicker(activity, 1)
        val extract = VideoTestSupport.startedActivity(activity)
        val extractor = Robolectric.buildActivity(MirrorResultActivity::class.java, extract).setup().get()
        VideoTestSupport.pauseBetweenClicks()
        extractor.viewDataBinding.leftTxt.performClick()
        waitUntil { extractor.isFinishing }
        // The extractor's setResult is not routed back by itself here, so its code and intent are
        // passed to the background-music screen by hand.
        shadowOf(activity).receiveResult(extract, shadowOf(extractor).resultCode, shadowOf(extractor).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // The first player is kept so the test can later check that choosing a second track stops
        // it.
        val firstPlayer = activity.musicPlayer!!
        assertTrue(firstPlayer.isPlaying)

        // Then the mp3 from the phone's music list (本地音乐); the first track stops.
        val (request, list) = VideoTestSupport.openLocalMusic(activity)
        ((list.viewDataBinding.recyclerView.findViewHolderForAdapterPosition(0) as BaseRecycleAdapter.BindingHolder)
            .binding as AdapterLocalMusicBinding).viewDelete.performClick()
        shadowOf(activity).receiveResult(request, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // The shadow's state is compared with STARTED, so any state other than playing passes.
        assertFalse(shadowOf(firstPlayer).state == ShadowMediaPlayer.State.STARTED)

        // The video's own sound off, the music at 100: amix halves each input, the volume doubles it back.
        VideoTestSupport.pauseBetweenClicks()
        activity.findViewById<View>(R.id.volume_txt)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Seekbar 1 at 0 silences the video's own sound and seekbar 2 at 100 leaves the music at
        // full level, so the export should sound like the mp3 alone.
        dialog.findViewById<SeekBar>(R.id.seekbar_1)!!.progress = 0
        dialog.findViewById<SeekBar>(R.id.seekbar_2)!!.progress = 100
        dialog.dismiss()
        VideoTestSupport.pauseBetweenClicks()
        export.performClick()
        val out = File(VideoTestSupport.startedActivity(activity).getStringExtra("path")!!)
        // Mean volumes must agree within 1.5 dB; if amix's halving were not undone, the export
        // would be about 6 dB quieter and fail.
        assertEquals(meanVolume(mp3), meanVolume(out), 1.5)
    }
}
