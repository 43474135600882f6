/*
 * Tests the format conversion screen. For a chosen format index, it checks one radio button,
 * presses convert and decodes the written file to confirm the size and the quadrant colours of the
 * QUADRANTS source. The source picture is stored once per test instance, and its uri is passed as
 * imgPath. convert relies on PhotoTestSupport.written to find the new file.
 */
package com.taltelin.smcqdybfq.photo

import com.taltelin.smcqdybfq.AppTest
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.widget.RadioGroup
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.ui.TypeChangeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TypeChangeTest : AppTest() {
    private val app = PhotoTestSupport.phone()
    private val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
    private val source = PhotoTestSupport.stored("q.png", PhotoTestSupport.QUADRANTS)

    private fun open(): TypeChangeActivity = Robolectric.buildActivity(
        TypeChangeActivity::class.java, Intent().putExtra("imgPath", source.toString())
    ).setup().get()

    /** Checks format index (1 png, 2 jpg, 3 bmp, 4 jpeg, 5 raw) and saves; returns the file written to dir. */
    private fun convert(screen: TypeChangeActivity, type: Int, dir: File = pictures): File {
        val group = screen.findViewById<RadioGroup>(R.id.rg)!!
        // type counts from 1 while the group's children count from 0, so type 5 checks the fifth
        // child.
        group.check(group.getChildAt(type - 1).id)
        return PhotoTestSupport.written(dir) { screen.findViewById<View>(R.id.type_change_button)!!.performClick() }!!
    }

    @Test
    fun eachFormatWritesThePickedImage() {
        val first = open()
        // Pressing convert before a format is chosen writes nothing; with expected = false the
        // helper returns null at once.
        assertNull(PhotoTestSupport.written(pictures, expected = false) { first.findViewById<View>(R.id.type_change_button)!!.performClick() })

        // RAW: headerless RGBA in the temp folder; the screen stays, and the next format goes to Pictures again
        val raw = convert(first, 5, app.cacheDir).readBytes()
        // 320x240 pixels at four bytes each make 307200 bytes, with no header.
        assertEquals(320 * 240 * 4, raw.size)
        // The first pixel belongs to the red top-left quadrant, in RGBA order; each byte is
        // snapped to 0 or 0xFF, so 250, 3, 0, 255 becomes 0xFF, 0, 0, 0xFF.
        assertEquals(listOf(0xFF, 0, 0, 0xFF), raw.take(4).map { it.toInt() and 0xFF }.map { if (it > 200) 0xFF else if (it < 50) 0 else it })
        PhotoTestSupport.closeSuccessDialog(first)
        assertFalse(first.isFinishing)
        val png = BitmapFactory.decodeFile(convert(first, 1).path)
        // (240, 180) lies in the bottom-right quadrant, which is yellow.
        assertTrue(PhotoTestSupport.isColor(png, 240, 180, Color.YELLOW))
        PhotoTestSupport.closeSuccessDialog(first)
        // Unlike RAW, closing the dialog after a PNG finishes the screen.
        assertTrue(first.isFinishing)

        for (type in 2..4) {
            // Each format gets a new screen, because the previous one has finished.
            val file = convert(open(), type)
            assertTrue(file.name.endsWith(listOf("jpg", "bmp", "jpeg")[type - 2]))
            val bitmap = BitmapFactory.decodeFile(file.path)
            assertEquals(320 to 240, bitmap.width to bitmap.height)
            assertTrue(PhotoTestSupport.isColor(bitmap, 80, 60, Color.RED))
            assertTrue(PhotoTestSupport.isColor(bitmap, 80, 180, Color.BLUE))
            // A 24-bit BMP holds 54 header bytes plus 3 bytes per pixel; 320 * 3 = 960 is already
            // a multiple of 4, so rows need no padding, and the total is 230454 bytes.
            if (type == 3) assertEquals(54 + 320 * 3 * 240, file.length().toInt())
        }
    }
}
