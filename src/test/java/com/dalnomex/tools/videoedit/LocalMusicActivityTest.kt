package com.dalnomex.tools.videoedit

import android.os.Looper
import android.view.View
import com.dalnomex.tools.videoedit.bean.Music
import com.dalnomex.tools.videoedit.databinding.AdapterLocalMusicBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

class LocalMusicActivityTest : VideoToolTest() {

    @Test
    fun rowsPreviewStopAndReturnTheOneUsed() {
        val songs = arrayListOf(Music("a.mp3", "/music/a.mp3", null, null, 10, 125000), Music("b.mp3", "/music/b.mp3", null, null, 10, 3000))
        songs.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.path), ShadowMediaPlayer.MediaInfo(it.duration, 0)) }
        val activity = VideoTestSupport.start(LocalMusicActivity::class.java, "list" to songs, "canUse" to true)
        val list = activity.viewDataBinding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 400)
        val row = (list.findViewHolderForAdapterPosition(0) as com.svkj.basemvvm.adapter.BaseRecycleAdapter.BindingHolder).binding as AdapterLocalMusicBinding
        assertEquals("02:05", row.tvDuration.text.toString())

        row.viewPlay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.mediaPlayer!!.isPlaying)
        row.viewPlay.performClick()
        assertNull(activity.mediaPlayer)

        row.viewDelete.performClick()
        assertEquals(888, shadowOf(activity).resultCode)
        assertEquals("/music/a.mp3", shadowOf(activity).resultIntent.getStringExtra("path"))
    }

    @Test
    fun anEmptyListShowsTheEmptyView() {
        val activity = VideoTestSupport.start(LocalMusicActivity::class.java, "list" to arrayListOf<Music>())
        assertEquals(View.VISIBLE, activity.viewDataBinding.emptyLayout.visibility)
        assertEquals(View.GONE, activity.viewDataBinding.recyclerView.visibility)
    }
}
