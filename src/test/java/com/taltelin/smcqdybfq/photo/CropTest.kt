/*
 * Checks the two cropping screens against real pixels: the crop frame in the picture editor's
 * fragment, and the free-crop screen with its mirror and rotate buttons. Native graphics mode on a
 * fixed 360x640dp xhdpi screen keeps frame sizes in pixels stable from run to run. Each test
 * writes a picture of coloured quadrants (red top left, green top right and yellow bottom right,
 * as the asserts read), opens a screen on it, and checks the saved JPEG in the public Pictures
 * folder or the cropped bitmap by sampling colours at points inside the frame.
 */
package com.taltelin.smcqdybfq.photo

import com.taltelin.smcqdybfq.AppTest
import com.taltelin.smcqdybfq.DeviceMedia
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.media.mapping.BitmapUtil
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
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CropTest : AppTest() {
    private val app = PhotoTestSupport.phone()
    /**
     * The Pictures folder is created up front so that saving has somewhere to write and the files
     * it adds can be picked out.
     */
    private val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
    private val source = PhotoTestSupport.image(File(app.filesDir, "q.png"), PhotoTestSupport.QUADRANTS)

    /**
     * The editor receives a stored copy of the quadrant picture as imgPath; rendering lays out its
     * views, and the activity is expected to hold exactly one fragment.
     */
    private fun openPicEdit(): Pair<PicEditActivity, PicEditFragment> {
        val screen = Robolectric.buildActivity(
            PicEditActivity::class.java, Intent().putExtra("imgPath", PhotoTestSupport.stored("p.png", PhotoTestSupport.QUADRANTS).toString())
        ).setup().visible().get()
        PhotoTestSupport.render(screen)
        return screen to screen.supportFragmentManager.fragments.single() as PicEditFragment
    }

    private fun openCrop(): PhotoCropActivity {
        val screen = Robolectric.buildActivity(PhotoCropActivity::class.java, Intent().putExtra("photoPath", source.path))
            .setup().visible().get()
        // Setup alone does not guarantee that the picture is shown, so the test waits for the
        // photo view to get a drawable.
        DeviceMedia.waitUntil { screen.mViewDataBinding.photoView.drawable != null }
        return screen
    }

    @Test
    fun ratioPresetSavesTheFrameInThatRatio() {
        val (screen, fragment) = openPicEdit()
        fragment.requireView().findViewById<View>(R.id.crop_ratio_16x9)!!.performClick()
        val saved = PhotoTestSupport.written(pictures) { fragment.requireView().findViewById<View>(R.id.save)!!.performClick() }!!
        assertTrue(saved.name.startsWith("daka_") && saved.name.endsWith(".jpg"))
        val bitmap = BitmapFactory.decodeFile(saved.path)
        // The width-to-height ratio must be 16:9 within 0.1; for example, 640x360 gives 640 * 9 /
        // 360 = 16.0.
        assertTrue("${bitmap.width}x${bitmap.height}", abs(bitmap.width * 9f / bitmap.height - 16f) < 0.1f)
        // With d a quarter of the height, the two points sit up-left and down-right of the centre,
        // in the red and yellow quadrants, which shows the 16:9 frame is centred on the picture.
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
        // The press starts 5 px inside the bottom edge so it lands on that edge, then drags it up
        // 300 px; the saved image keeps the frame's full width and its height less 300, so the
        // save uses the frame's own size in view pixels.
        touch(MotionEvent.ACTION_DOWN, rect.bottom - 5)
        touch(MotionEvent.ACTION_MOVE, rect.bottom - 305)
        touch(MotionEvent.ACTION_UP, rect.bottom - 305)
        val saved = PhotoTestSupport.written(pictures) { fragment.requireView().findViewById<View>(R.id.save)!!.performClick() }!!
        val bitmap = BitmapFactory.decodeFile(saved.path)
        assertEquals(frame.width to frame.height - 300, bitmap.width to bitmap.height)
    }

    @Test
    fun freeCropSavesTheFramedPhotoAndItsMirror() {
        val screen = openCrop()
        val binding = screen.mViewDataBinding
        PhotoTestSupport.render(screen)
        // The frame rect is read once, before any save, and is the reference for both the expected
        // size and the colour positions.
        val frame = binding.cropImageView.cropRect!!
        fun save(): android.graphics.Bitmap {
            val saved = PhotoTestSupport.written(pictures) { binding.btnSave.performClick() }!!
            assertTrue(saved.name.startsWith("play_") && saved.name.endsWith(".jpg"))
            return BitmapFactory.decodeFile(saved.path).also {
                assertEquals(frame.width().toInt() to frame.height().toInt(), it.width to it.height)
            }
        }
        // Maps a point in view coordinates into the saved bitmap by subtracting the frame's
        // top-left corner; with the frame's left at 40, view x 100 becomes bitmap x 60.
        fun at(bitmap: android.graphics.Bitmap, viewX: Int, viewY: Int, color: Int) =
            assertTrue(PhotoTestSupport.isColor(bitmap, viewX - frame.left.toInt(), viewY - frame.top.toInt(), color))

        val plain = save()
        at(plain, 100, 60, Color.RED)
        at(plain, 250, 200, Color.YELLOW)
        assertEquals("图片已保存", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content)!!.text)

        // The mirror swaps left and right, so the top row that showed red near the left now shows
        // green at x 330 and red at x 630.
        binding.btnSymmetry.performClick()
        PhotoTestSupport.render(screen)
        val mirrored = save()
        at(mirrored, 330, 60, Color.GREEN)
        at(mirrored, 630, 60, Color.RED)

        // Rotation is applied to the photo view's own rotation property, a quarter turn
        // counter-clockwise.
        binding.btnRotate.performClick()
        assertEquals(-90f, binding.photoView.rotation)
    }

    @Test
    fun aPictureSizedApartFromTheFrameIsCutWhereTheFrameShowsIt() {
        val (screen, fragment) = openPicEdit()
        val frame = fragment.customImageCropView
        // 320x240, smaller than the frame and of another shape: the frame takes its shape
        frame.setImageBitmap(BitmapFactory.decodeFile(source.path))
        // Letting 100 ms pass allows the frame to lay itself out again at its new shape before it
        // is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        PhotoTestSupport.render(screen)
        assertEquals(frame.width * 240 / 320, frame.height)
        val rect = frame.getCropRect()!!
        assertTrue("$rect in ${frame.width}x${frame.height}", rect.right <= frame.width && rect.bottom <= frame.height)

        fragment.requireView().findViewById<View>(R.id.crop_ratio_1x1)!!.performClick()
        PhotoTestSupport.render(screen)
        // the middle square of the picture, in its own pixels
        val cut = frame.getCroppedBitmap()!!
        // A centred 240 px square of the 320x240 picture spans picture x 40 to 280, so cut x 60 is
        // picture x 100 (left half, red) and cut x 180 is picture x 220 (right half, green); each
        // side is allowed 2 px of rounding.
        assertEquals(240f, cut.width.toFloat(), 2f)
        assertEquals(240f, cut.height.toFloat(), 2f)
        assertTrue(PhotoTestSupport.isColor(cut, 60, 60, Color.RED))
        assertTrue(PhotoTestSupport.isColor(cut, 180, 60, Color.GREEN))
        assertTrue(PhotoTestSupport.isColor(cut, 180, 180, Color.YELLOW))
    }

    @Test
    fun freeCropFrameMovesWhenDraggedFromInside() {
        val screen = openCrop()
        val binding = screen.mViewDataBinding
        PhotoTestSupport.render(screen)
        val frame = binding.cropImageView
        val start = RectF(frame.cropRect!!)
        // Touches are sent through the decor view in window coordinates, so the frame's position
        // in the window is added to the point inside it.
        val at = IntArray(2).also { frame.getLocationInWindow(it) }
        val photoX = binding.photoView.x
        // a finger on the middle of the frame, through the window as the screen gets it
        fun touch(action: Int, dx: Float, dy: Float) = screen.window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at[0] + start.centerX() + dx, at[1] + start.centerY() + dy, 0))
        touch(MotionEvent.ACTION_DOWN, 0f, 0f)
        // The drag moves in two steps to a total of -20, -6; the frame must follow by that amount
        // while keeping its size, and the photo underneath must not move.
        touch(MotionEvent.ACTION_MOVE, -10f, -3f)
        touch(MotionEvent.ACTION_MOVE, -20f, -6f)
        touch(MotionEvent.ACTION_UP, -20f, -6f)
        val moved = frame.cropRect!!
        assertEquals(start.left - 20, moved.left, 0.5f)
        assertEquals(start.top - 6, moved.top, 0.5f)
        assertEquals(start.width() to start.height(), moved.width() to moved.height())
        assertEquals(photoX, binding.photoView.x)
    }

    @Test
    fun symmetryOfAPictureWithoutItsOwnSizeIsDrawn() {
        // A ColorDrawable has no size of its own, so mirroring must still fill the view; green at
        // two opposite corners shows the picture was drawn.
        val screen = openCrop()
        val binding = screen.mViewDataBinding
        binding.photoView.setImageDrawable(ColorDrawable(Color.GREEN))
        binding.btnSymmetry.performClick()
        PhotoTestSupport.render(screen)
        val shown = BitmapUtil.getBitmapFromView(binding.photoView)
        assertTrue(PhotoTestSupport.isColor(shown, 10, 10, Color.GREEN))
        assertTrue(PhotoTestSupport.isColor(shown, shown.width - 10, shown.height - 10, Color.GREEN))
    }
}
