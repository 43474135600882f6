/*
 * Robolectric tests that run the watermark screen end to end on a generated 160x120 video. Native
 * graphics make drawing produce real pixels, and stickers are added and dragged through their
 * views. The exported file handed to the next activity is then read back to check where the marks
 * landed. The second test checks that a mark whose picture file is gone ends in the failure toast
 * and no next screen.
 */
package com.dalnomex.tools.videoedit

import android.os.Environment
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.common.util.AppUtils
import com.dalnomex.tools.videoedit.VideoTestSupport.makeVideo
import com.dalnomex.tools.videoedit.VideoTestSupport.pixel
import com.taltelin.smcqdybfq.DeviceMedia.waitUntil
import com.dalnomex.tools.videoedit.weight.mtrix.SingleFingerView
import com.dalnomex.tools.videoedit.weight.myaddmark.StickerTextView
import com.taltelin.smcqdybfq.photo.PhotoTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddMarkActivityTest : VideoToolTest() {

    private fun open(): AddMarkActivity {
        VideoTestSupport.mediaStore()
        val video = makeVideo(1, ",scale=160:120")
        VideoTestSupport.registerMetadata(video)
        val activity = VideoTestSupport.start(AddMarkActivity::class.java, "path" to video)
        // The scale below divides by videoWidth, so the test waits until the preview has measured
        // the video.
        waitUntil { activity.videoWidth > 0 }
        return activity
    }

    /** A green picture on the phone (grainy: the album lists no file as small as a flat one), picked in the
     * album the picture-mark button opens. */
    private fun pickPictureMark(activity: AddMarkActivity): SingleFingerView {
        PhotoTestSupport.image(File(Environment.getExternalStorageDirectory(), "Pictures/mark.png"), "color=c=0x20C040:s=40x40,noise=alls=20:allf=u")
        PhotoTestSupport.freshPicker()
        activity.viewDataBinding.markLineA.performClick()
        PhotoTestSupport.pickInPicker(activity, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // The picture sticker is the container's third child; the text sticker added later is the
        // fourth.
        return activity.viewDataBinding.containerFrame.getChildAt(2) as SingleFingerView
    }

    @Test
    fun pictureAndTextMarksAppearWherePlaced() {
        val activity = open()
        val binding = activity.viewDataBinding
        binding.actionTxt.performClick()
        // With no marks yet, the export button only shows the no-marks toast.
        assertEquals("未发现添加水印信息", ShadowToast.getTextOfLatestToast())

        // A green picture mark, dragged up and left.
        val image = pickPictureMark(activity)
        val centre = image.imgX + image.imgWidth / 2
        VideoTestSupport.drag(image, centre, centre, centre - 60, centre - 40)

        // A text mark: empty text is refused, then it is typed, added and dragged down and right.
        VideoTestSupport.pauseBetweenClicks()
        binding.markLineB.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val sure = dialog.findViewById<TextView>(R.id.sure_txt)!!
        sure.performClick()
        assertEquals("请输入水印内容", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.text_view)!!.setText("MARK")
        sure.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val text = binding.containerFrame.getChildAt(3) as StickerTextView
        VideoTestSupport.drag(text, 10f, 10f, 10f + binding.containerFrame.width / 2, 10f + binding.containerFrame.height / 2)
        shadowOf(Looper.getMainLooper()).idle()

        VideoTestSupport.pauseBetweenClicks()
        binding.actionTxt.performClick()
        val out = File(VideoTestSupport.startedActivity(activity).getStringExtra("path")!!)
        // Turns preview coordinates into pixels of the 160-pixel-wide output frame.
        val scale = 160 / activity.videoWidth
        // The source picture is square, so half its width also finds its vertical centre.
        val green = pixel(out, ((image.imgX + image.imgWidth / 2) * scale).toInt(), ((image.imgY + image.imgWidth / 2) * scale).toInt())
        // The thresholds leave room for the noise in the picture.
        assertTrue("${green.toList()}", green[1] > 150 && green[0] < 100)
        // The white text shows in the frame where the mark was left: those pixels turn light.
        val margin = AppUtils.dp2px(activity, 10f)
        val frame = VideoTestSupport.frame(out, 0.5)
        val before = VideoTestSupport.frame(File(activity.videoPath!!), 0.5)
        val left = ((text.x + margin) * scale).toInt()
        val top = ((text.y + margin) * scale).toInt()
        // Frames are packed RGB bytes, 160 pixels wide, so channel c of pixel (x, y) is at (y *
        // 160 + x) * 3 + c. Masking with 255 reads each byte as 0 to 255. A pixel counts when its
        // three channels together rose by more than 150 over the unmarked frame.
        val white = (top until top + (text.textView.height * scale).toInt()).sumOf { y ->
            (left until left + (text.textView.width * scale).toInt()).count { x ->
                (0..2).sumOf { (frame[(y * 160 + x) * 3 + it].toInt() and 255) - (before[(y * 160 + x) * 3 + it].toInt() and 255) } > 150
            }
        }
        assertTrue("lighter pixels: $white", white > 10)
    }

    @Test
    fun aMarkWhosePictureIsGoneEndsInTheFailureToast() {
        val activity = open()
        val binding = activity.viewDataBinding
        val image = pickPictureMark(activity)
        // The picked picture is deleted from the phone before the marks are added.
        assertTrue(File(image.imgPath).delete())

        VideoTestSupport.pauseBetweenClicks()
        binding.actionTxt.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("添加水印失败，请重试", ShadowToast.getTextOfLatestToast())
        // No export result is handed on when adding the marks fails.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
