/*
 * Exercises the full-screen video pager. It is opened either from a list row or through its start
 * helper, and keeps one player page per bound position in playerViews. Each page exposes its
 * curPos, a player view and a control bar. The tests check several things: the tapped video plays,
 * the bar toggles play and pause and then fades, and swiping changes which page plays. They also
 * check that missing files are reported and left unloaded, even on reused pages, and that an empty
 * list closes the screen.
 */
package com.taltelin.smcqdybfq.ui

import com.taltelin.smcqdybfq.AppTest
import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.smcqdybfq.DeviceMedia
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.ui.home.HomeHuaweiFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoPlayFullActivityTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Installs the fake media store before any test creates videos.
        DeviceMedia.register()
    }

    /** Opens the player the way the lists do, from a screen. */
    private fun open(videos: List<VideoItem>): VideoPlayFullActivity {
        // Robolectric records the intent that start sends rather than launching it, so the player
        // is built from that intent by hand, starting at position 0.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        VideoPlayFullActivity.start(host, videos, 0)
        return Robolectric.buildActivity(VideoPlayFullActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * single fails if no page, or more than one page, is bound to position, so callers wait for
     * the page first.
     */
    private fun player(page: VideoPlayFullActivity, position: Int) = page.playerViews.single { it.curPos == position }

    @Test
    fun playsTheTappedRowFullScreenPausesResumesAndSwipesToTheNext() {
        val older = DeviceMedia.video("Movies", "older.mp4", 2, 1_600_000_000_000)
        DeviceMedia.video("DCIM", "newer.mp4", 2, 1_700_000_000_000)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val home = host.currentFragment as HomeHuaweiFragment
        val list = home.binding.recyclerView
        // Four children mean both video rows are bound. Child 2 is the second row, older.mp4,
        // which is list position 1 because newer comes first.
        DeviceMedia.waitUntil { list.childCount == 4 }
        list.getChildAt(2).performClick()

        val page = Robolectric.buildActivity(VideoPlayFullActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        DeviceMedia.waitUntil { page.playerViews.any { it.curPos == 1 } }
        assertEquals("older.mp4", page.binding.layoutTitle.tvTitle!!.text.toString())
        val second = player(page, 1)
        // The player holds a content uri, and querying its _data column maps it back to the file
        // path.
        val uri = second.playerView!!.player!!.currentMediaItem!!.localConfiguration!!.uri
        assertEquals(older.path, app.contentResolver.query(uri, arrayOf("_data"), null, null, null)!!.use { it.moveToFirst(); it.getString(0) })
        assertTrue(second.playerView!!.player!!.playWhenReady)

        // Each tap on the control bar flips playWhenReady: off, then on again.
        second.controlBar!!.performClick()
        assertFalse(second.playerView!!.player!!.playWhenReady)
        second.controlBar!!.performClick()
        assertTrue(second.playerView!!.player!!.playWhenReady)
        // After 2 seconds of idle time with playback running, the bar has faded to alpha 0.
        ShadowLooper.idleMainLooper(Duration.ofSeconds(2).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(0f, second.controlBar!!.alpha)

        // Moving the pager to page 0 must start that page and pause the page that was playing
        // before.
        page.binding.viewPager.currentItem = 0
        DeviceMedia.waitUntil { page.playerViews.any { it.curPos == 0 } }
        assertEquals("newer.mp4", page.binding.layoutTitle.tvTitle!!.text.toString())
        assertTrue(player(page, 0).playerView!!.player!!.playWhenReady)
        assertFalse(second.playerView!!.player!!.playWhenReady)
    }

    @Test
    fun aMissingFileIsToldAndNotPlayed() {
        // No file exists at this path, so the screen shows a toast and loads nothing.
        val gone = VideoItem(0, "/sdcard/Movies/gone.mp4", "gone.mp4", 1000, 1, 7)
        val started = open(listOf(gone))
        DeviceMedia.waitUntil { started.playerViews.isNotEmpty() }
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast())
        // currentMediaItem stays null because no item was set on the page's player.
        assertEquals(null, started.playerViews.single().playerView!!.player!!.currentMediaItem)
    }

    @Test
    fun aPageReusedForAMissingFileDropsTheVideoItShowedBefore() {
        val real = DeviceMedia.video("Movies", "real.mp4", 1, 1_600_000_000_000)
        // One real file at position 0 is followed by five missing ones. That is enough pages for
        // the first page's view to be rebound to a later one, as checked at the end.
        val videos = listOf(VideoItem(0, real.path, "real.mp4", 1000, real.length(), 1)) +
            (1..5).map { VideoItem(0, "/sdcard/Movies/gone$it.mp4", "gone$it.mp4", 1000, 1, 1L + it) }
        val page = open(videos)
        DeviceMedia.waitUntil { page.playerViews.any { it.curPos == 0 } }
        val first = player(page, 0)
        assertTrue(first.playerView!!.player!!.currentMediaItem != null)
        for (i in 1 until videos.size) {
            // false skips smooth scrolling, so each page binds at once.
            page.binding.viewPager.setCurrentItem(i, false)
            DeviceMedia.waitUntil { page.playerViews.any { it.curPos == i } }
            assertEquals("gone$i.mp4", page.binding.layoutTitle.tvTitle!!.text.toString())
            // every page bound to a missing file, the reused first one too, holds no video
            assertTrue(page.playerViews.filter { it.curPos != 0 }.all { it.playerView!!.player!!.currentMediaItem == null })
        }
        // the first page's view was reused for a later one
        assertTrue(first.curPos != 0)
    }

    @Test
    fun anEmptyListIsToldAndTheScreenCloses() {
        // An empty list shows a toast and finishes the player right after setup.
        val page = open(emptyList())
        assertEquals("视频列表为空", ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)
    }
}
