/*
 * Tests the ringtones tab and the music player against a local HTTP server over a temporary folder
 * of generated tones, started once for the whole class. Category folders 7 and 1 each get three
 * one-second tones, and the app finds the server through the ringtone_server_url system property.
 * Tests that stop the server start a new one on the same port in a finally block, so later tests
 * still reach it. The player tests open PlayMusicActivity through the tab's category click, create
 * the PlayerService it started, and check shared state through PlayerState and PreferenceStore.
 */
package com.taltelin.smcqdybfq

import com.android.providers.media.MediaProvider
import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.taltelin.smcqdybfq.ui.MainActivity
import androidx.recyclerview.widget.RecyclerView
import app.media.mapping.PreferenceStore
import app.media.mapping.PlayerState
import com.taltelin.smcqdybfq.bean.MusicBean
import com.taltelin.smcqdybfq.dialog.PermissionRequestDialog
import com.taltelin.smcqdybfq.service.PlayerService
import com.taltelin.smcqdybfq.ui.PlayMusicActivity
import com.taltelin.smcqdybfq.ui.fragment.Fragment2
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import server.RingtoneServer
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/**
 * The ringtones tab, the player, its service and play list, and "use", against the real
 * ringtone server stand-in over a folder of audio files made with ffmpeg.
 */
@RunWith(RobolectricTestRunner::class)
class RingtonesTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Robolectric's MediaPlayer plays nothing; it is told each source lasts 3 s.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        // Environment.isExternalStorageManager asks about the first storage volume, by the app's uid
        ShadowEnvironment.addExternalDir("storage")
        // The package manager must map the app's uid back to its package for that storage-manager
        // check to find the app.
        shadowOf(app.packageManager).setPackagesForUid(app.applicationInfo.uid, app.packageName)
    }

    @Test
    fun categoryOpensThePlayerOnATrackOfItAndIsCached() {
        val (host, fragment) = ringtonesTab()
        // imageSecond opens category 7, whose tracks the assertions below expect.
        fragment.binding.imageSecond.performClick()
        // The list is fetched on another thread, so the player's start has to be waited for.
        DeviceMedia.waitUntil { shadowOf(host).peekNextStartedActivity() != null }
        val started = shadowOf(host).nextStartedActivity
        assertEquals(PlayMusicActivity::class.java.name, started.component!!.className)
        val track = started.getSerializableExtra("data") as MusicBean
        // The fetched tracks are stored as the play list before the player opens.
        val playlist = PreferenceStore.getPlaylist(app)
        assertEquals(listOf("Tone 1", "Tone 2", "Tone 3"), playlist.map { it.muTitle })
        // The track handed to the player must be one of that list and must be served from category
        // 7's folder.
        assertTrue(playlist.any { it.id == track.id } && track.audioUrl!!.contains("/audio/7/"))

        // With the server down, the same click must still open the player, so the list now comes
        // from the earlier fetch.
        server.stop()
        try {
            fragment.binding.imageSecond.performClick()
            ShadowLooper.idleMainLooper()
            // Idling alone is enough here: the cached path starts the player without waiting for
            // the network.
            assertEquals(PlayMusicActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        } finally {
            // A new server on the recorded port, so the URL set in startServer still reaches it.
            server = RingtoneServer(root, port).also { it.start() }
        }
    }

    @Test
    fun noListLeavesTheAppRunning() {
        val (host, fragment) = ringtonesTab()
        server.stop()
        try {
            // With the server down, imageThird's list cannot be fetched.
            fragment.binding.imageThird.performClick()
            // Real time for the failed request to come back, then the looper runs the result it
            // posted.
            Thread.sleep(500)
            ShadowLooper.idleMainLooper()
            // Neither a player start nor a finished host screen may follow the failure.
            assertNull(shadowOf(host).nextStartedActivity)
            assertFalse(host.isFinishing)
        } finally {
            server = RingtoneServer(root, port).also { it.start() }
        }
        // a category without tracks
        fragment.binding.imageFirst.performClick()
        // The toast comes only after the empty list has arrived, so the test waits for it.
        DeviceMedia.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("正在获取歌曲列表,请稍后", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun playerControlsDriveTheService() {
        val player = openPlayer()
        val list = PreferenceStore.getPlaylist(app)
        // Position in the stored list of the track the service plays; the next and previous checks
        // wrap modulo the list's 3 entries.
        val first = list.indexOfFirst { it.id == PlayerState.currentMusic!!.id }
        assertEquals(list[first].muTitle, player.mViewDataBinding.tvTitle.text.toString())
        assertEquals("Tester 7", player.mViewDataBinding.tvSinger.text.toString())
        assertTrue(PlayerState.playing)

        // tvPlay toggles: the first click pauses, the second plays again.
        player.mViewDataBinding.tvPlay.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(PlayerState.playing)
        assertEquals("播放", player.mViewDataBinding.tvPlay.text.toString())
        player.mViewDataBinding.tvPlay.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(PlayerState.playing)

        // Next after the last track wraps to the first: with first = 2, (2 + 1) % 3 = 0.
        player.mViewDataBinding.tvNext.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(list[(first + 1) % 3].id, PlayerState.currentMusic!!.id)
        assertEquals(list[(first + 1) % 3].muTitle, player.mViewDataBinding.tvTitle.text.toString())
        // Previous returns to the starting track.
        player.mViewDataBinding.tvFront.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(list[first].id, PlayerState.currentMusic!!.id)

        // loop one track: when it ends it starts again
        player.mViewDataBinding.ivLoopType.performClick()
        // The drawable is checked by the resource it was made from; one click must switch to
        // repeat-one.
        assertEquals(R.drawable.ic_loop_one, shadowOf(player.mViewDataBinding.ivLoopType.drawable).createdFromResId)
        // Each source lasts 3 s (see setUp), so 4 s of looper time passes its end, and under
        // repeat-one the same track must be current and playing again.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals(list[first].id, PlayerState.currentMusic!!.id)
        assertTrue(PlayerState.playing)
    }

    @Test
    fun playListShowsTheTracksAndPlaysThePickedOne() {
        val player = openPlayer()
        player.mViewDataBinding.tvList.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<RecyclerView>(R.id.playList)!!
        // The dialog's list is never laid out by a window in the test, so it is measured and laid
        // out by hand at 1000x1000 px to create its row holders.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1000, 1000)
        val list = PreferenceStore.getPlaylist(app)
        // All three rows fit in 1000 px, so each has a view holder.
        assertEquals(3, rows.childCount)
        val playing = list.indexOfFirst { it.id == PlayerState.currentMusic!!.id }
        for (i in 0 until 3) {
            val row = rows.findViewHolderForAdapterPosition(i)!!.itemView
            assertEquals(list[i].muTitle, row.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
            // Only the playing track's row has its animation icon selected.
            assertEquals(i == playing, row.findViewById<View>(R.id.iv_anim_icon)!!.isSelected)
        }

        // The row after the playing one, wrapping: if track 2 is playing, row 0 is picked.
        val picked = (playing + 1) % 3
        rows.findViewHolderForAdapterPosition(picked)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // Picking a row closes the dialog and switches playback to that track.
        assertFalse(dialog.isShowing)
        assertEquals(list[picked].id, PlayerState.currentMusic!!.id)
        assertEquals(list[picked].muTitle, player.mViewDataBinding.tvTitle.text.toString())
        assertTrue(PlayerState.playing)
    }

    @Test
    fun useAsksForTheMissingPermissionsOneAtATime() {
        val player = openPlayer()
        player.mViewDataBinding.tvUse.performClick()
        ShadowLooper.idleMainLooper()
        // The dialog is found by the tag it was shown under.
        val ask = player.supportFragmentManager.findFragmentByTag("PermissionRequestDialog") as PermissionRequestDialog
        // No permission is granted in this test, so both the phone row and the storage row show.
        assertEquals(View.VISIBLE, ask.requireView().findViewById<View>(R.id.permission_phone)!!.visibility)
        assertEquals(View.VISIBLE, ask.requireView().findViewById<View>(R.id.permission_storage)!!.visibility)

        ask.requireView().findViewById<View>(R.id.tvConfirm)!!.performClick()
        ShadowLooper.idleMainLooper()
        // each answer (here: none granted) brings the next request, as the system delivers it
        val asked = mutableListOf<String>()
        // At most 5 rounds, so a screen that kept asking cannot loop forever; the loop also ends
        // when no request is queued.
        while (asked.size < 5) {
            val request = shadowOf(player).nextStartedActivityForResult ?: break
            // Other starts for a result are skipped.
            if (request.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS) continue
            // Each denial is delivered to the player, which then asks for the next permission.
            asked += DeviceMedia.answerPermissions(player, request.requestCode, request.intent, false)
        }
        // One permission per request: read storage, write storage, then phone.
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE), asked)
        // The player's queue of permissions still to ask must be empty.
        assertTrue(player.pendingPermissions.isEmpty())
    }

    @Test
    fun thePermissionDialogKeepsItsRowsAfterARotation() {
        val player = openPlayerScreen()
        player.get().mViewDataBinding.tvUse.performClick()
        ShadowLooper.idleMainLooper()
        // recreate destroys and rebuilds the activity; the restored dialog must show both rows
        // again.
        player.recreate()
        ShadowLooper.idleMainLooper()
        val ask = player.get().supportFragmentManager.findFragmentByTag("PermissionRequestDialog") as PermissionRequestDialog
        assertEquals(View.VISIBLE, ask.requireView().findViewById<View>(R.id.permission_phone)!!.visibility)
        assertEquals(View.VISIBLE, ask.requireView().findViewById<View>(R.id.permission_storage)!!.visibility)
    }

    @Test
    fun useSetsTheTrackAsThePhonesRingtone() {
        // This test needs the media provider, which must hold the row for the saved ringtone.
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        // All three permissions are granted up front, so "use" sets the ringtone without asking.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE
        )
        val player = openPlayer()
        val track = PlayerState.currentMusic!!
        player.mViewDataBinding.tvUse.performClick()

        // The result arrives asynchronously, and the toast marks its end.
        DeviceMedia.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已设为铃声", ShadowToast.getTextOfLatestToast())
        // Saved in the public Ringtones folder under the name the file has on the server, "Tester
        // 7 - <title>.mp3".
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "Tester 7 - ${track.muTitle}.mp3")
        // Must match the server's file byte for byte, so the download was complete.
        assertArrayEquals(File(root, "7/Tester 7 - ${track.muTitle}.mp3").readBytes(), saved.readBytes())
        // The ringtone setting holds a media-store URI, and its _data column must name the saved
        // file.
        val ringtone = Uri.parse(Settings.System.getString(app.contentResolver, Settings.System.RINGTONE))
        app.contentResolver.query(ringtone, arrayOf("_data"), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(saved.absolutePath, it.getString(0))
        }
        // The server logs each operation as JSON, and the track's id must appear in it as videoId.
        assertTrue(File(root, "operations.log").readText().contains("\"videoId\":${track.id}"))
    }

    /** The main screen with its ringtones tab shown. */
    private fun ringtonesTab(): Pair<MainActivity, Fragment2> {
        // setup() brings MainActivity to resumed, which also starts the player service that
        // openPlayerScreen picks up.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mViewDataBinding.tvRing.performClick()
        ShadowLooper.idleMainLooper()
        // fragment2 is set by the tab switch; the !! fails the test if the tab did not open.
        return main to main.fragment2!!
    }

    /** The player as category 7 opens it, with the service MainActivity starts. */
    private fun openPlayer(): PlayMusicActivity = openPlayerScreen().get()

    private fun openPlayerScreen(): ActivityController<PlayMusicActivity> {
        val (host, fragment) = ringtonesTab()
        fragment.binding.imageSecond.performClick()
        DeviceMedia.waitUntil { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        // The service is built from the intent the host queued and only created; onStartCommand is
        // not called here.
        Robolectric.buildService(PlayerService::class.java, shadowOf(host).nextStartedService).create()
        // Built from the very intent the tab sent, including its track extra.
        val player = Robolectric.buildActivity(PlayMusicActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        return player
    }

    /** The phone's media store, as far as setting a ringtone uses it. */
    companion object {
        lateinit var root: File
        lateinit var server: RingtoneServer
        var port = 0

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // A new temporary folder for each run of the class.
            root = Files.createTempDirectory("ringtones").toFile()
            for (category in listOf(7, 1)) {
                File(root, "$category").mkdirs()
                for (i in 1..3) {
                    val out = File(root, "$category/Tester $category - Tone $i.mp3")
                    // Tone i is a sine at 200*i Hz, so the three files differ: 200, 400 and 600
                    // Hz.
                    DeviceMedia.ffmpeg("-f", "lavfi", "-i", "sine=frequency=${200 * i}:duration=1", out.path)
                }
            }
            // Port 0 lets start() choose a free port, which it returns and which is kept for
            // restarts.
            server = RingtoneServer(root, 0)
            port = server.start()
            // Set once, before any test builds the app that reads it.
            System.setProperty("ringtone_server_url", "http://127.0.0.1:$port/")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
        }
    }
}
