package com.taltelin.smcqdybfq.photo

import com.taltelin.smcqdybfq.AppTest
import com.taltelin.smcqdybfq.DeviceMedia
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.ui.PhotoCropActivity
import com.taltelin.smcqdybfq.ui.PicEditActivity
import com.taltelin.smcqdybfq.ui.fragment.PicEditFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CropTest : AppTest() {
    private val app = PhotoTestSupport.phone()
    private val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
    private val source = PhotoTestSupport.image(File(app.filesDir, "q.png"), PhotoTestSupport.QUADRANTS)

    private fun openPicEdit(): Pair<PicEditActivity, PicEditFragment> {
        val screen = Robolectric.buildActivity(
            PicEditActivity::class.java, Intent().putExtra("imgPath", PhotoTestSupport.stored("p.png", PhotoTestSupport.QUADRANTS).toString())
        ).setup().visible().get()
        PhotoTestSupport.render(screen)
        return screen to screen.supportFragmentManager.fragments.single() as PicEditFragment
    }

    @Test
    fun ratioPresetSavesTheFrameInThatRatio() {
        val (screen, fragment) = openPicEdit()
        fragment.requireView().findViewById<View>(R.id.crop_ratio_16x9)!!.performClick()
        val saved = PhotoTestSupport.written(pictures) { fragment.requireView().findViewById<View>(R.id.save)!!.performClick() }!!
        assertTrue(saved.name.startsWith("daka_") && saved.name.endsWith(".jpg"))
        val bitmap = BitmapFactory.decodeFile(saved.path)
        assertTrue("${bitmap.width}x${bitmap.height}", abs(bitmap.width * 9f / bitmap.height - 16f) < 0.1f)
        val d = bitmap.height / 4
        assertTrue(PhotoTestSupport.isColor(bitmap, bitmap.width / 2 - d, bitmap.height / 2 - d, Color.RED))
        assertTrue(PhotoTestSupport.isColor(bitmap, bitmap.width / 2 + d, bitmap.height / 2 + d, Color.YELLOW))
        PhotoTestSupport.closeSuccessDialog(screen)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun frameDraggedToAnEdgeSavesItsOwnSize() {
        val (_, fragment) = openPicEdit()
        val frame = fragment.customImageCropView
        val rect = frame.getCropRect()!!
        val x = rect.centerX()
        fun touch(action: Int, y: Float) = frame.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, rect.bottom - 5)
        touch(MotionEvent.ACTION_MOVE, rect.bottom - 305)
        touch(MotionEvent.ACTION_UP, rect.bottom - 305)
        val saved = PhotoTestSupport.written(pictures) { fragment.requireView().findViewById<View>(R.id.save)!!.performClick() }!!
        val bitmap = BitmapFactory.decodeFile(saved.path)
        assertEquals(frame.width to frame.height - 300, bitmap.width to bitmap.height)
    }

    @Test
    fun freeCropSavesTheFramedPhotoAndItsMirror() {
        val screen = Robolectric.buildActivity(PhotoCropActivity::class.java, Intent().putExtra("photoPath", source.path))
            .setup().visible().get()
        val binding = screen.mViewDataBinding
        DeviceMedia.waitUntil { binding.photoView.drawable != null }
        PhotoTestSupport.render(screen)
        val frame = binding.cropImageView.cropRect!!
        fun save(): android.graphics.Bitmap {
            val saved = PhotoTestSupport.written(pictures) { binding.btnSave.performClick() }!!
            assertTrue(saved.name.startsWith("play_") && saved.name.endsWith(".jpg"))
            return BitmapFactory.decodeFile(saved.path).also {
                assertEquals(frame.width().toInt() to frame.height().toInt(), it.width to it.height)
            }
        }
        fun at(bitmap: android.graphics.Bitmap, viewX: Int, viewY: Int, color: Int) =
            assertTrue(PhotoTestSupport.isColor(bitmap, viewX - frame.left.toInt(), viewY - frame.top.toInt(), color))

        val plain = save()
        at(plain, 100, 60, Color.RED)
        at(plain, 250, 200, Color.YELLOW)
        assertEquals("图片已保存", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content)!!.text)

        binding.btnSymmetry.performClick()
        PhotoTestSupport.render(screen)
        val mirrored = save()
        at(mirrored, 330, 60, Color.GREEN)
        at(mirrored, 630, 60, Color.RED)

        binding.btnRotate.performClick()
        assertEquals(-90f, binding.photoView.rotation)
    }
}
