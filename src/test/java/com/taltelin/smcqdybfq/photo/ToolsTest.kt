package com.taltelin.smcqdybfq.photo

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.config.SelectorProviders
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.dialog.SuccessDialog
import com.taltelin.smcqdybfq.ui.ChangtuActivity
import com.taltelin.smcqdybfq.ui.PhotoDiyActivity
import com.taltelin.smcqdybfq.ui.PhotoEditActivity
import com.taltelin.smcqdybfq.ui.PhotocopyActivity
import com.taltelin.smcqdybfq.ui.PicEditActivity
import com.taltelin.smcqdybfq.ui.TypeChangeActivity
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToolsTest {
    private val app = PhotoTestSupport.phone()
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun started(): Intent = shadowOf(host).nextStartedActivity

    @Test
    fun eachToolOpensItsScreenWithThePickedImage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val tools = FragmentTools()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tools).commitNow()
        val picker = PictureSelectorSupporterActivity::class.java.name
        fun tap(id: Int): String {
            PhotoTestSupport.freshPicker()
            tools.requireView().findViewById<View>(id)!!.performClick()
            return started().component!!.className
        }

        for ((id, screen) in listOf(R.id.tool_one to PicEditActivity::class.java, R.id.tool_two to PhotoEditActivity::class.java,
            R.id.tool_four to TypeChangeActivity::class.java)) {
            assertEquals(picker, tap(id))
            assertEquals(SelectModeConfig.SINGLE, SelectorProviders.getInstance().selectorConfig.selectionMode)
            PhotoTestSupport.pick("content://media/external/images/media/7")
            val intent = started()
            assertEquals(screen.name, intent.component!!.className)
            assertEquals("content://media/external/images/media/7", intent.getStringExtra("imgPath"))
        }

        assertEquals(ChangtuActivity::class.java.name, tap(R.id.tool_three))
        assertEquals(PhotocopyActivity::class.java.name, tap(R.id.tool_six))

        assertEquals(picker, tap(R.id.tool_five))
        assertEquals(5, SelectorProviders.getInstance().selectorConfig.maxSelectNum)
        PhotoTestSupport.pick("/sdcard/Pictures/a.png", "/sdcard/Pictures/b.png")
        val diy = started()
        assertEquals(PhotoDiyActivity::class.java.name, diy.component!!.className)
        assertEquals(listOf("/sdcard/Pictures/a.png", "/sdcard/Pictures/b.png"), diy.getStringArrayListExtra("imgPathList"))
    }

    @Test
    fun successDialogRunsItsCallbackOncePerClose() {
        var calls = 0
        val dialog = SuccessDialog().apply { dismissCallback = { calls++ } }
        dialog.show(host.supportFragmentManager, null)
        PhotoTestSupport.closeSuccessDialog(host)
        assertEquals(1, calls)

        dialog.show(host.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        dialog.dialog!!.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, calls)
    }
}
