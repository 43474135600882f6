/*
 * Tests the home fragment's shortcut icons. Each tap is read back as the intent the main activity
 * recorded. The icons cover the local video list, the single-photo album picker and the
 * password-guarded private space. A second test follows a picked photo into the cropper. Setup
 * installs the fake media store, grants storage permissions and swaps a fresh HomeFragment into
 * MainActivity.
 */
package com.taltelin.smcqdybfq.ui.home

import android.Manifest
import android.view.View
import android.os.Looper
import app.media.mapping.PasswordHolder
import com.taltelin.smcqdybfq.DeviceMedia
import com.taltelin.smcqdybfq.AppTest
import com.taltelin.smcqdybfq.MainTabs
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.ui.CollectMediaActivity
import com.taltelin.smcqdybfq.ui.LocalVideoActivity
import com.taltelin.smcqdybfq.ui.PhotoCropActivity
import com.taltelin.smcqdybfq.ui.SelectMediaActivity
import com.taltelin.smcqdybfq.ui.MainActivity
import com.taltelin.smcqdybfq.ui.Pattern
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var host: MainActivity
    private lateinit var home: HomeFragment

    @Before
    fun open() {
        DeviceMedia.register()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home = HomeFragment()
        MainTabs.show(host, home)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns the intent the click started, or null if it started none.
     */
    private fun tap(icon: View) = icon.performClick().let { shadowOf(host).nextStartedActivity }

    @Test
    fun theIconsOpenLocalVideosTheAlbumPickAndThePasswordGuardedSpace() {
        val binding = home.binding
        assertEquals(LocalVideoActivity::class.java.name, tap(binding.iconFirst).component!!.className)
        val album = tap(binding.iconSecond)
        assertEquals(SelectMediaActivity::class.java.name, album.component!!.className)
        // isVideo defaults to true here, so false proves the picker was asked for images.
        // maxLimitSize 1 allows a single pick.
        assertFalse(album.getBooleanExtra("isVideo", true))
        assertEquals(1, album.getIntExtra("maxLimitSize", 0))
        PasswordHolder.password = ""
        // With no password, the third icon asks to set one.
        assertTrue(tap(binding.iconThird).getBooleanExtra("isSetPass", false))
        PasswordHolder.password = "0124"
        // With a saved pattern, the fifth icon opens the verify screen instead.
        val lock = tap(binding.iconFifth)
        assertFalse(lock.getBooleanExtra("isSetPass", true))
        // the pattern, once drawn right, runs the guarded step
        Pattern.draw(Pattern.open(lock), 0, 1, 2, 4)
        val space = shadowOf(host).nextStartedActivity
        assertEquals(CollectMediaActivity::class.java.name, space.component!!.className)
        assertTrue(space.getBooleanExtra("isOnlyImage", false))
    }

    @Test
    fun aPickedAlbumPhotoOpensTheCropperWithIt() {
        val photo = DeviceMedia.image("Pictures", "photo.jpg", 1_700_000_000_000)
        // The picker is built from the intent the album icon started, so it gets the same extras.
        val picker = Robolectric.buildActivity(SelectMediaActivity::class.java, tap(home.binding.iconSecond)).setup().get()
        val grid = picker.mViewDataBinding.recyclerView
        // Waits until the single photo cell is bound along with its image view.
        DeviceMedia.waitUntil { grid.childCount == 1 && grid.getChildAt(0).findViewById<View>(R.id.img) != null }
        grid.getChildAt(0).requireViewById<View>(R.id.img).performClick()
        assertTrue(picker.isFinishing)
        val crop = shadowOf(host).nextStartedActivity
        assertEquals(PhotoCropActivity::class.java.name, crop.component!!.className)
        // photoPath holds a content uri string, and querying _data on it gives back the file path.
        val path = android.net.Uri.parse(crop.getStringExtra("photoPath"))
        assertEquals(photo.path, app.contentResolver.query(path, arrayOf("_data"), null, null, null)!!.use { it.moveToFirst(); it.getString(0) })
    }
}
