/*
 * Robolectric tests that run the mirror-copy, DIY board and collage screens from start to finish.
 * Each test stores real pictures through PhotoTestSupport, opens a screen, picks those pictures or
 * passes them in, acts as a user would, and then decodes the file the save wrote to check pixel
 * colours at computed places. Native graphics mode makes views really draw and bitmaps really
 * decode, and the fixed 360dp by 640dp xhdpi screen keeps those pixel positions the same from run
 * to run. Before each test, storage permissions are granted and the picker's click guard is
 * cleared.
 */
package com.taltelin.smcqdybfq.photo

import com.taltelin.smcqdybfq.AppTest
import com.taltelin.smcqdybfq.DeviceMedia
import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.media.mapping.BitmapUtil
import com.luck.picture.lib.config.SelectorProviders
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.ui.ChangtuActivity
import com.taltelin.smcqdybfq.ui.PhotoDiyActivity
import com.taltelin.smcqdybfq.ui.PhotocopyActivity
import com.taltelin.smcqdybfq.ui.fragment.ChangTuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StickerCollageTest : AppTest() {
    private val app = PhotoTestSupport.phone()
    private val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
    /**
     * AppName is the folder that the mirror and DIY saves are compared against; creating it first
     * lets written() list it before the save.
     */
    private val appFolder = File(pictures, "AppName").apply { mkdirs() }

    @Before
    fun letThePickerOpen() {
        // the phone has already let the app read its pictures
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        // Without this, a picker opened by an earlier test could make this test's first tap look
        // like a double tap, and the tap would be ignored.
        PhotoTestSupport.freshPicker()
    }

    /**
     * Presses the confirm button of the most recent dialog, whichever screen showed it.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.sure_btn)!!.performClick()

    @Test
    fun mirrorCopiesSaveThePhotoBesideItsMirror() {
        PhotoTestSupport.stored("lr.png", PhotoTestSupport.LEFT_RIGHT)
        val screen = Robolectric.buildActivity(PhotocopyActivity::class.java).setup().visible().get()
        val binding = screen.mViewDataBinding
        PhotoTestSupport.pickInPicker(screen, 1)
        val left = binding.stickerFirst
        // The sticker appears only after the pick, and a centre pixel of 0, fully transparent,
        // means it has not been drawn yet.
        DeviceMedia.waitUntil { BitmapUtil.getBitmapFromView(left).getPixel(left.width / 2, left.height / 2) != 0 }

        binding.btnShowRight.performClick()
        // Showing the right side hides the left panel; the pair checks both visibilities in one
        // assertion.
        assertEquals(View.GONE to View.VISIBLE, binding.layoutLeft.visibility to binding.layoutRight.visibility)
        binding.btnShowLeft.performClick()
        // After switching back to the left side, one drawn frame gives the views their content
        // before the save reads them.
        PhotoTestSupport.render(screen)

        binding.btnSave.performClick()
        assertEquals("确定保存图片并退出吗？", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content)!!.text)
        // confirm() runs inside written, so the file the save adds to AppName is returned only
        // once its size stops changing.
        val saved = PhotoTestSupport.written(appFolder) { confirm() }!!
        assertTrue(screen.isFinishing)
        val png = BitmapFactory.decodeFile(saved.path)
        // each copy sits in the middle of its half at half the size that fits: a quarter of its width left of the middle
        val quarter = left.width / 8
        assertTrue(PhotoTestSupport.isColor(png, left.width / 2 - quarter, png.height / 2, Color.RED))
        assertTrue(PhotoTestSupport.isColor(png, left.width + left.width / 2 - quarter, png.height / 2, Color.BLUE))
    }

    @Test
    fun diyBoardSavesMovedStickersOnTheChosenColour() {
        // Two 200x200 squares, one red and one blue, go to the board as media-store uri strings in
        // imgPathList.
        val red = PhotoTestSupport.stored("red.png", "color=c=red:s=200x200")
        val blue = PhotoTestSupport.stored("blue.png", "color=c=blue:s=200x200")
        val screen = Robolectric.buildActivity(PhotoDiyActivity::class.java,
            Intent().putStringArrayListExtra("imgPathList", arrayListOf(red.toString(), blue.toString()))).setup().visible().get()
        val board = screen.mViewDataBinding.stickerView
        val cx = board.width / 2f
        val cy = board.height / 2f
        // Waits until both the centre and a point 60 px to its left are no longer transparent
        // before anything touches the board.
        DeviceMedia.waitUntil {
            val shown = BitmapUtil.getBitmapFromView(board)
            shown.getPixel(cx.toInt(), cy.toInt()) != 0 && shown.getPixel(cx.toInt() - 60, cy.toInt()) != 0
        }
        // top is the colour drawn over the centre, which belongs to the sticker that the drag
        // below picks up.
        val top = BitmapUtil.getBitmapFromView(board).getPixel(cx.toInt(), cy.toInt())
        val down = SystemClock.uptimeMillis()
        // A down, a move 120 px to the right and an up at the same spot form one drag; the event
        // times rise by 20 ms within the same down time.
        board.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, cx, cy, 0))
        board.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, cx + 120, cy, 0))
        board.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, cx + 120, cy, 0))
        // The sixth colour swatch; the corner check below expects #4CAF50 as the board's
        // background.
        screen.mViewDataBinding.colorList.getChildAt(5).performClick()

        val saved = PhotoTestSupport.written(appFolder) { screen.mViewDataBinding.btnSave.performClick() }!!
        assertEquals("图片已保存", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content)!!.text)
        val png = BitmapFactory.decodeFile(saved.path)
        // under is the colour of the sticker that stayed put: if blue sits at the drop point then
        // red was left behind, and the other way round.
        val under = if (PhotoTestSupport.isColor(png, cx.toInt() + 120, cy.toInt(), Color.BLUE)) Color.RED else Color.BLUE
        assertTrue(PhotoTestSupport.isColor(png, cx.toInt() + 120, cy.toInt(), top))
        assertTrue(PhotoTestSupport.isColor(png, cx.toInt() - 120, cy.toInt(), under))
        // (5, 5) lies outside both stickers, so it shows the chosen background.
        assertTrue(PhotoTestSupport.isColor(png, 5, 5, Color.parseColor("#4CAF50")))
        confirm()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun diyBoardSaysSoWhenItsPictureCannotBeWritten() {
        val red = PhotoTestSupport.stored("red.png", "color=c=red:s=200x200")
        // a file stands where the app's picture folder goes, so the picture cannot be written
        appFolder.delete()
        appFolder.writeText("")
        val screen = Robolectric.buildActivity(PhotoDiyActivity::class.java,
            Intent().putStringArrayListExtra("imgPathList", arrayListOf(red.toString()))).setup().visible().get()
        screen.mViewDataBinding.btnSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The failure shows only as a toast; no "saved" dialog may appear.
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<TextView>(R.id.tv_content)?.text == "图片已保存" })
        // Removes the blocking file so that the folder can be created again.
        appFolder.delete()
    }

    @Test
    fun collageStitchesThePickedImagesInTheirOrder() {
        // a little grain: the picker lists no picture under 1 KB
        val red = PhotoTestSupport.stored("red.png", "color=c=red:s=320x240,noise=alls=8:allf=u")
        // Blue is half as wide as red but just as tall, so the two pictures scale to different
        // heights in the collage.
        val blue = PhotoTestSupport.stored("blue.png", "color=c=blue:s=160x240,noise=alls=8:allf=u")
        val screen = Robolectric.buildActivity(ChangtuActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = screen.supportFragmentManager.fragments.single() as ChangTuFragment
        fragment.addImageView.performClick()
        // Tapping add sets the picker to allow up to nine pictures.
        assertEquals(9, SelectorProviders.getInstance().selectorConfig.maxSelectNum)
        PhotoTestSupport.pickInPicker(screen, 2)
        // picked keeps the adapter's order, which the test does not assume; the colour map below
        // looks each uri up instead of expecting red first.
        val picked = fragment.adapter.data.toList()
        assertEquals(setOf(red, blue), picked.toSet())

        // The collage is written directly into Pictures, not into AppName.
        val saved = PhotoTestSupport.written(pictures) { fragment.mobanButton.performClick() }!!
        assertTrue(saved.name.startsWith("daka_") && saved.name.endsWith(".jpg"))
        val jpeg: Bitmap = BitmapFactory.decodeFile(saved.path)
        val width = app.resources.displayMetrics.widthPixels
        // Each picture is scaled to the screen width and stacked. At 360dp xhdpi the width is 720,
        // so the blue 160x240 picture is 720 * 240 / 160 = 1080 tall and the red 320x240 one is
        // 720 * 240 / 320 = 540, 1620 px in all.
        assertEquals(width to width * 240 / 160 + width * 240 / 320, jpeg.width to jpeg.height)
        val colour = mapOf<android.net.Uri?, Int>(red to Color.RED, blue to Color.BLUE)
        // Ten pixels in from the top and from the bottom lie inside the first and the last
        // picture.
        assertTrue(PhotoTestSupport.isColor(jpeg, width / 2, 10, colour.getValue(picked[0])))
        assertTrue(PhotoTestSupport.isColor(jpeg, width / 2, jpeg.height - 10, colour.getValue(picked[1])))
        // Closing the success dialog is what finishes the screen.
        PhotoTestSupport.closeSuccessDialog(screen)
        assertTrue(screen.isFinishing)
    }
}
