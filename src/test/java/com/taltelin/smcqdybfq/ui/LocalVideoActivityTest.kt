/*
 * Drives the local video list screen through Robolectric against a fake device media store. Each
 * test seeds two videos and one image, opens the screen with storage read and write granted, and
 * waits until both video rows are bound. Rows are read back from the RecyclerView's children.
 * Actions go through a row's more-button popup and then the confirm dialogs that popup opens. The
 * tests check ordering, starting playback, rename with and without all-files access, rename onto a
 * taken name, delete, and copying a video into the private list kept in MediaCache and in the
 * saved preferences.
 */
package com.taltelin.smcqdybfq.ui

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.media.mapping.MediaCache
import app.media.mapping.PreferenceStore
import com.taltelin.smcqdybfq.DeviceMedia
import com.taltelin.smcqdybfq.MyApplication
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.bean.VideoItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LocalVideoActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var older: File
    private lateinit var newer: File
    private lateinit var screen: LocalVideoActivity

    @Before
    fun open() {
        DeviceMedia.register()
        // The last argument is a timestamp, and newer's is larger, so newer is expected above
        // older in the list. The third argument becomes the shown duration: 2 shows as "0:2" and 3
        // as "0:3".
        older = DeviceMedia.video("Movies", "older.mp4", 2, 1_600_000_000_000)
        newer = DeviceMedia.video("DCIM", "newer.mp4", 3, 1_700_000_000_000)
        // An image in the store must not produce a row, which is why exactly two rows are awaited
        // below.
        DeviceMedia.image("Pictures", "photo.jpg", 1_650_000_000_000)
        // Starts the private list empty so the encrypt test can expect exactly one entry in it.
        MediaCache.videoItems = ArrayList()
        // Granted before the activity is built, so the screen can query the store on its first
        // load.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen = Robolectric.buildActivity(LocalVideoActivity::class.java).setup().get()
        // Loading finishes after setup returns, so each test starts only once both video rows are
        // bound.
        DeviceMedia.waitUntil { shown().size == 2 }
    }

    @After
    fun releaseApp() {
        // Resets the static MyApplication.instance so no test inherits the previous test's
        // application.
        MyApplication.instance = null
    }

    /** The rows' names and durations, header left out. */
    private fun shown(): List<String> {
        // mapNotNull drops every child without a tvTitle view, so index 0 of the result is the
        // first video row. Each entry is the title, a space, then the tvDu text, for example
        // "newer.mp4 0:3".
        val list = screen.mViewDataBinding.recyclerView
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle) }
            .map { it.text.toString() + " " + (it.parent as View).requireViewById<TextView>(R.id.tvDu).text }
    }

    /**
     * Child 0 is the header, so video row n is child n+1; this holds only while every row is laid
     * out as a child.
     */
    private fun row(index: Int): View = screen.mViewDataBinding.recyclerView.getChildAt(index + 1)

    /**
     * Opens the row's popup through its ivMore icon, then clicks the given item in the most
     * recently shown popup window.
     */
    private fun menu(row: Int, item: Int) {
        row(row).requireViewById<View>(R.id.ivMore).performClick()
        shadowOf(app).latestPopupWindow.contentView.requireViewById<View>(item).performClick()
    }

    /**
     * Clicks the sure button of whichever dialog was shown last, so calls must follow the order in
     * which the dialogs appear.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().requireViewById<View>(R.id.sure_btn).performClick()

    @Test
    fun listsOnlyThePhonesVideosAndPlaysTheTappedOne() {
        assertEquals(listOf("newer.mp4 0:3", "older.mp4 0:2"), shown())
        // row(1) is older.mp4, the second row, so the started player must be positioned on it.
        row(1).performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(VideoPlayFullActivity::class.java.name, started.component!!.className)
        val list = started.getParcelableArrayListExtra<VideoItem>("videoList")!!
        // The pos extra indexes into videoList; if the extra is missing, the default -1 makes the
        // lookup throw and the test fails.
        assertEquals("older.mp4", list[started.getIntExtra("pos", -1)].videoName)
    }

    @Test
    fun renamesAfterTheAllFilesAccessIsGrantedInSettings() {
        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // MODE_IGNORED makes all-files access look denied, so the rename has to detour through the
        // settings page.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        menu(0, R.id.tvRename)
        ShadowDialog.getLatestDialog().requireViewById<EditText>(R.id.et_input).setText("trip.mp4")
        // The first confirm submits the new name; the second accepts the prompt that leads to the
        // all-files access settings page.
        confirm()
        confirm()
        val settings = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, settings.intent.action)
        // Until access is granted, the file keeps its old name.
        assertTrue(newer.exists())
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // Result code 0 is RESULT_CANCELED. The test still expects the rename to finish, because
        // the mode was switched to MODE_ALLOWED just above.
        shadowOf(screen).receiveResult(settings.intent, 0, Intent())
        assertTrue(File(newer.parentFile, "trip.mp4").exists())
        DeviceMedia.waitUntil { shown().first() == "trip.mp4 0:3" }
    }

    @Test
    fun renameToTheNameOfAnotherFileInTheFolderKeepsBoth() {
        // Three known bytes let the test prove that the existing file was not overwritten.
        val other = File(newer.parentFile, "other.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        menu(0, R.id.tvRename)
        ShadowDialog.getLatestDialog().requireViewById<EditText>(R.id.et_input).setText("other.mp4")
        // Only one confirm here. The rename onto the taken name is expected to leave both files
        // and the first row unchanged.
        confirm()
        assertTrue(newer.exists())
        assertArrayEquals(byteArrayOf(1, 2, 3), other.readBytes())
        assertEquals("newer.mp4 0:3", shown().first())
    }

    @Test
    fun deletesAVideoAfterConfirming() {
        // Row 1 is older.mp4.
        menu(1, R.id.tvDelete)
        confirm()
        assertFalse(older.exists())
        // The list refreshes asynchronously, hence the wait for a single remaining row.
        DeviceMedia.waitUntil { shown() == listOf("newer.mp4 0:3") }
    }

    @Test
    fun encryptCopiesTheVideoIntoThePrivateListAndKeepsTheRow() {
        menu(0, R.id.tvEncrypt)
        confirm()
        // single() fails unless encrypting added exactly one entry to the list that setup cleared.
        val hidden = MediaCache.videoItems.single()
        // The copy lives under cacheDir/lock and has the same byte count as the source. The source
        // file stays in place.
        assertTrue(hidden.videoPath.startsWith(File(app.cacheDir, "lock").path))
        assertEquals(newer.readBytes().size, File(hidden.videoPath).readBytes().size)
        assertTrue(newer.exists())
        assertTrue(screen.videoAdapter.data.first().videoPath.startsWith("content://"))
        // what MyApplication.onCreate reads back after a restart
        assertTrue((PreferenceStore.get(app, "videoList", "") as String).contains(hidden.videoPath))
    }
}
