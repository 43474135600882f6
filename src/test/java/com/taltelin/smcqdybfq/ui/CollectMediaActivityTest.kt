/*
 * Robolectric tests of the private space. Media is created on the device through DeviceMedia,
 * picked in SelectMediaActivity, moved into the app's keeping and listed in CollectMediaActivity,
 * and from there it is played, renamed, exported or deleted. PasswordHolder and MediaCache hold
 * static state, so freshProcess resets them before every test, and closeScreens destroys every
 * screen opened through open() afterwards. The assertions check the visible list as well as the
 * effects outside it: which originals still exist, which copies exist, and what the videoList
 * preference holds as JSON.
 */
package com.taltelin.smcqdybfq.ui

import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.svkj.basemvvm.base.MvvmFragment
import app.media.mapping.MediaCache
import app.media.mapping.PreferenceStore
import app.media.mapping.VideoItemListType
import com.google.gson.Gson
import app.media.mapping.PasswordHolder
import com.taltelin.smcqdybfq.DeviceMedia
import com.taltelin.smcqdybfq.MyApplication
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.bean.ImageItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Hiding the phone's videos and images in the private space, and what can be done with them there. */
@RunWith(RobolectricTestRunner::class)
class CollectMediaActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every controller built by open() is kept here so that closeScreens can destroy it after the
     * test.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun freshProcess() {
        // These fields are assigned statically, so resetting them gives each test the state of a
        // fresh start.
        PasswordHolder.password = ""
        MediaCache.videoItems = ArrayList()
        MediaCache.imageItems = ArrayList()
        DeviceMedia.register()
        ShadowEnvironment.addExternalDir("sdcard")
    }

    @After
    fun closeScreens() {
        // Reversed so that screens opened later, such as a picker above its list, are destroyed
        // before the screens under them.
        screens.reversed().forEach { it.pause().stop().destroy() }
        // Cleared so that no test sees the application object of an earlier one.
        MyApplication.instance = null
    }

    @Test
    fun pickedVideosAreHiddenListedAndSaved() {
        val originals = listOf(DeviceMedia.video("Movies", "a.mp4", 1, 1000), DeviceMedia.video("Movies", "b.mp4", 1, 2000))
        val collect = open<CollectMediaActivity>(Intent(app, CollectMediaActivity::class.java).putExtra("isOnlyVideo", true))
        assertEquals("私密视频", collect.mViewDataBinding.titleBar.tvTitle!!.text.toString())
        val picker = pick(collect, 2) as SelectMediaActivity
        assertEquals("选择视频", picker.mViewDataBinding.titleBar.tvTitle!!.text.toString())
        // The finish button counts the selection against the limit of nine that the list passed as
        // maxLimitSize.
        assertEquals("完成 (2/9)", picker.mViewDataBinding.btnFinish.text.toString())
        picker.mViewDataBinding.btnFinish.performClick()
        assertTrue(picker.isFinishing)
        // Confirming the dialog shown after the picker closes is what moves the picked videos.
        dialog().requireViewById<View>(R.id.sure_btn).performClick()
        assertEquals(2, shown(collect).size)
        // Hiding moves the files: the originals are gone, while every saved path still exists.
        originals.forEach { assertFalse(it.exists()) }
        // savedVideos reads the JSON preference, so this also checks what the app would load when
        // it starts again.
        assertEquals(2, savedVideos().size)
        savedVideos().forEach { assertTrue(File(it.videoPath).exists()) }
    }

    @Test
    fun hiddenVideoPlaysIsRenamedAndRemoved() {
        // The video is entered straight into MediaCache, without going through the picker.
        MediaCache.addVideos(listOf(videoItem(DeviceMedia.video("Movies", "a.mp4", 1, 1000))), false)
        val collect = open<CollectMediaActivity>(Intent(app, CollectMediaActivity::class.java).putExtra("isOnlyVideo", true))
        val row = list(collect).findViewHolderForAdapterPosition(0)!!.itemView
        row.requireViewById<View>(R.id.root).performClick()
        val play = shadowOf(collect).nextStartedActivity
        assertEquals(VideoPlayFullActivity::class.java.name, play.component!!.className)
        // The tapped row's adapter position reaches the player as pos.
        assertEquals(0, play.getIntExtra("pos", -1))
        row.requireViewById<View>(R.id.ivMore).performClick()
        // The row menu is a popup window, found through the application's shadow.
        shadowOf(app).latestPopupWindow.contentView.requireViewById<View>(R.id.tv_rename).performClick()
        dialog().run {
            requireViewById<EditText>(R.id.et_input).setText("holiday.mp4")
            requireViewById<View>(R.id.sure_btn).performClick()
        }
        // single() also shows that the rename replaced the entry instead of adding one.
        val renamed = File(savedVideos().single().videoPath)
        assertEquals("holiday.mp4", renamed.name)
        assertTrue(renamed.exists())
        // A second screen reads the renamed entry back, so the rename outlived the first screen.
        val again = open<CollectMediaActivity>(Intent(app, CollectMediaActivity::class.java).putExtra("isOnlyVideo", true))
        list(again).findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.ivMore).performClick()
        shadowOf(app).latestPopupWindow.contentView.requireViewById<View>(R.id.tv_delete).performClick()
        dialog().requireViewById<View>(R.id.sure_btn).performClick()
        assertFalse(renamed.exists())
        // Deleting removes the file, the row and the saved entry together.
        assertTrue(shown(again).isEmpty())
        assertTrue(savedVideos().isEmpty())
    }

    @Test
    fun pickedImagesAreHiddenAfterTheAllFilesAccessThenExportedAndRemoved() {
        // Ten images, one more than the picker allows.
        val originals = (0..9).map { DeviceMedia.image("Pictures", "p$it.jpg", 1000L * it) }
        // All-files access starts out refused, so hiding has to pass through the settings screen
        // first.
        allFilesAccess(AppOpsManager.MODE_IGNORED)
        val collect = open<CollectMediaActivity>(Intent(app, CollectMediaActivity::class.java).putExtra("isOnlyImage", true))
        val picker = pick(collect, 10) as SelectMediaActivity
        // The tenth tick is refused with a toast, and the count stays at 9 of 9.
        assertEquals("最大选择9个", ShadowToast.getTextOfLatestToast())
        assertEquals("完成 (9/9)", picker.mViewDataBinding.btnFinish.text.toString())
        picker.mViewDataBinding.btnFinish.performClick()
        // Two dialogs are confirmed in turn before the settings screen is started for a result.
        dialog().requireViewById<View>(R.id.sure_btn).performClick()
        dialog().requireViewById<View>(R.id.sure_btn).performClick()
        val settings = shadowOf(collect).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, settings.intent.action)
        // The grant is set before the result arrives, as it would be after the user allows it; the
        // screen then finishes hiding.
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        shadowOf(collect).receiveResult(settings.intent, Activity.RESULT_OK, null)
        val rows = list(collect)
        assertEquals(9, MediaCache.imageItems.size)
        // Exactly nine originals are moved, and the tenth, which was not picked, stays.
        assertEquals(9, originals.count { !it.exists() })
        val first = MediaCache.imageItems.first()
        rows.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.btn_export).performClick()
        assertEquals("导出成功", ShadowToast.getTextOfLatestToast())
        val gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // The exported name only has to end with the hidden file's name, so a prefix added on
        // export still passes.
        assertTrue(gallery.listFiles()!!.any { it.name.endsWith(File(first.path).name) })
        // Exporting copies the file, so the hidden file is still there.
        assertTrue(File(first.path).exists())
        rows.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.btn_delete).performClick()
        dialog().requireViewById<View>(R.id.sure_btn).performClick()
        assertFalse(File(first.path).exists())
        // Deleting the first row leaves eight entries, both in the cache and in the adapter.
        assertEquals(8, MediaCache.imageItems.size)
        assertEquals(8, shown(collect).size)
    }

    @Test
    fun pickerHidesAnImageHandsOnASinglePickAndUnhidesKeepingTheOriginal() {
        val original = DeviceMedia.image("DCIM", "p.jpg", 1000)
        val picker = open<SelectMediaActivity>(Intent(app, SelectMediaActivity::class.java))
        // m_select_iv on this cell hides the image, while a tap on img picks it.
        val cell = cells(picker, 1).first()
        cell.requireViewById<View>(R.id.m_select_iv).performClick()
        // The hidden copy's path comes from the cache entry; the original is checked again at the
        // end.
        val copy = File(MediaCache.imageItems.single().path)
        assertTrue(copy.exists())
        val picked = mutableListOf<ImageItem>()
        // An anonymous subscriber collects the ImageItem the picker posts on EventBus; it is
        // unregistered right after the tap so that it cannot catch posts from later tests.
        val home = object {
            @Subscribe
            fun onSelect(item: ImageItem) {
                picked += item
            }
        }
        EventBus.getDefault().register(home)
        cell.requireViewById<View>(R.id.img).performClick()
        EventBus.getDefault().unregister(home)
        assertEquals("p.jpg", picked.single().name)
        assertTrue(picker.isFinishing)
        // A newly opened picker shows the image as already hidden through its selected state.
        val hide = cells(open<SelectMediaActivity>(Intent(app, SelectMediaActivity::class.java)), 1).first().requireViewById<View>(R.id.m_select_iv)
        assertTrue(hide.isSelected)
        hide.performClick()
        assertTrue(MediaCache.imageItems.isEmpty())
        assertFalse(copy.exists())
        // Unhiding deletes only the copy; the original was never removed.
        assertTrue(original.exists())
    }

    @Test
    fun anImageHiddenUnhiddenAndHiddenAgainIsHidden() {
        DeviceMedia.image("DCIM", "p.jpg", 1000)
        val hide = cells(open<SelectMediaActivity>(Intent(app, SelectMediaActivity::class.java)), 1).first().requireViewById<View>(R.id.m_select_iv)
        // The taps hide, unhide and hide again; the last state holds, and exactly one copy exists,
        // not two.
        repeat(3) { hide.performClick() }
        assertTrue(hide.isSelected)
        assertTrue(File(MediaCache.imageItems.single().path).exists())
    }

    /**
     * reified T lets one helper build any activity class; setup() takes it through create, start,
     * resume and visible.
     */
    private inline fun <reified T : Activity> open(intent: Intent): T {
        val screen = Robolectric.buildActivity(T::class.java, intent).setup()
        screens += screen
        // The condition is true from the start, so this call serves for what waitUntil does on its
        // way, not for the check.
        DeviceMedia.waitUntil { true }
        return screen.get()
    }

    /** Taps "添加" in the shown list and selects the first [count] cells of the picker it opens. */
    private fun pick(collect: CollectMediaActivity, count: Int): Activity {
        page(collect).requireViewById<View>(R.id.imageView).performClick()
        val intent = shadowOf(collect).nextStartedActivity
        // The defaults given to the getters differ from the expected values, so an extra that is
        // missing fails these checks.
        assertEquals(false, intent.getBooleanExtra("showCollect", true))
        assertEquals(9, intent.getIntExtra("maxLimitSize", 0))
        val picker = open<SelectMediaActivity>(intent)
        // rl_select ticks a cell into the selection, unlike m_select_iv, which hides it.
        cells(picker, count).forEach { it.requireViewById<View>(R.id.rl_select).performClick() }
        return picker
    }

    private fun cells(picker: SelectMediaActivity, count: Int): List<View> {
        val grid = picker.mViewDataBinding.recyclerView
        // Waits for the adapter data and for the laid-out children as well, because a view holder
        // exists only for a position that has been laid out.
        DeviceMedia.waitUntil { (picker.adapter?.data?.size ?: 0) >= count && grid.childCount >= count }
        return (0 until count).map { grid.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** The shown page's list and what it holds. */
    private fun page(collect: CollectMediaActivity): View {
        DeviceMedia.waitUntil { true }
        // The page is the only MvvmFragment among the screen's fragments; single fails if there
        // are none or several.
        return collect.supportFragmentManager.fragments.single { it is MvvmFragment<*, *> }.requireView()
    }

    private fun list(collect: CollectMediaActivity): RecyclerView = page(collect).requireViewById<RecyclerView>(R.id.recyclerView)

    /**
     * The adapter's data list, so sizes count what the list holds rather than the rows drawn on
     * screen.
     */
    private fun shown(collect: CollectMediaActivity) = (list(collect).adapter as BaseQuickAdapter<*, *>).data

    /** What the user has answered in the system's all-files-access settings. */
    private fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    /**
     * Fails at once when the latest dialog is not showing, for example when it has already been
     * dismissed.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /**
     * Builds an entry from the file's own timestamp, path, name and length.
     */
    private fun videoItem(file: File) =
        com.taltelin.smcqdybfq.bean.VideoItem(file.lastModified(), file.path, file.name, 1000, file.length(), 7)

    /** The private videos as saved for the application to read back when the process starts again. */
    private fun savedVideos(): List<com.taltelin.smcqdybfq.bean.VideoItem> =
        Gson().fromJson(PreferenceStore.get(app, "videoList", "") as String, VideoItemListType().type)
}
