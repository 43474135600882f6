/*
 * Checks the local music list that opens from the background-music screen. A real 65-second mp3 in
 * the Music folder must be listed with its name and duration, and its play control toggles a
 * preview player. An empty folder must show only the empty layout. openList builds the parent
 * screen around a generated video, so the list is reached the way a user reaches it.
 */
package com.dalnomex.tools.videoedit

import android.os.Environment
import android.os.Looper
import android.view.View
import com.dalnomex.tools.videoedit.databinding.AdapterLocalMusicBinding
import com.svkj.basemvvm.adapter.BaseRecycleAdapter
import com.taltelin.smcqdybfq.DeviceMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

/** The phone's music list, as the background-music screen's 本地音乐 button opens it. */
class LocalMusicActivityTest : VideoToolTest() {

    /**
     * Returns the second value of openLocalMusic's pair, the list activity; the request intent is
     * not needed here.
     */
    private fun openList(): LocalMusicActivity {
        val video = VideoTestSupport.makeVideo()
        VideoTestSupport.registerMetadata(video)
        return VideoTestSupport.openLocalMusic(VideoTestSupport.start(BackgroundMusicActivity::class.java, "path" to video)).second
    }

    @Test
    fun anMp3OnThePhoneIsListedAndPreviewedUntilTappedAgain() {
        VideoTestSupport.mediaStore()
        // The shadow player reports 65000 ms, matching the 65 s tone, which is why the row shows
        // 01:05: one minute and five seconds.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(65000, 0) }
        val mp3 = File(Environment.getExternalStorageDirectory(), "Music/song.mp3").apply { parentFile!!.mkdirs() }
        DeviceMedia.ffmpeg("-f", "lavfi", "-i", "sine=frequency=500:duration=65", mp3.path)
        val list = openList()
        val row = (list.viewDataBinding.recyclerView.findViewHolderForAdapterPosition(0) as BaseRecycleAdapter.BindingHolder)
            .binding as AdapterLocalMusicBinding
        assertEquals("song.mp3", row.tvName.text.toString())
        assertEquals("01:05", row.tvDuration.text.toString())

        row.viewPlay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.mediaPlayer!!.isPlaying)
        // A second tap on the same row stops the preview and drops the player, so mediaPlayer
        // becomes null.
        row.viewPlay.performClick()
        assertNull(list.mediaPlayer)
    }

    @Test
    fun anEmptyMusicFolderShowsTheEmptyView() {
        // No mp3 is written, so the media store has nothing to list.
        VideoTestSupport.mediaStore()
        val list = openList()
        assertEquals(View.VISIBLE, list.viewDataBinding.emptyLayout.visibility)
        assertEquals(View.GONE, list.viewDataBinding.recyclerView.visibility)
    }
}
