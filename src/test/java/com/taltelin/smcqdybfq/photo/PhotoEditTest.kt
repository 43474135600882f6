/*
 * Exercises the template editor on the photo edit screen. A colour layer is added from the swatch
 * list, moved and resized by touch, saved as a PNG over the photo and deleted; a text layer opens
 * the text editor, whose chosen values are written back into the layer; and the template's
 * time-tick receiver is tied to its screen's lifetime. Each test instance builds a new screen on
 * the quadrant picture, and gesture() feeds the template a whole touch sequence, then lets 400 ms
 * pass so any delayed handling runs before the asserts.
 */
package com.taltelin.smcqdybfq.photo

import com.taltelin.smcqdybfq.AppTest
import com.taltelin.smcqdybfq.DeviceMedia
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.photoedit.template.layer.EditLayer
import app.photoedit.template.layer.LayerType
import com.dalnomex.tools.youmeng.photoedit.EditTextActivity
import com.dalnomex.tools.youmeng.photoedit.TemplateView
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.ui.PhotoEditActivity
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PhotoEditTest : AppTest() {
    private val app = PhotoTestSupport.phone()
    private val source = PhotoTestSupport.image(File(app.filesDir, "q.png"), PhotoTestSupport.QUADRANTS)
    private val screen = Robolectric.buildActivity(PhotoEditActivity::class.java, Intent().putExtra("imgPath", source.path))
        .setup().visible().get()
    private val template: TemplateView = screen.mViewDataBinding.templateView

    /**
     * All events share one down time and are 20 ms apart, and the move is split into halves; from
     * (100, 100) with dx 60, the finger goes to 130 and then 160. A zero offset sends only down
     * and up, making it a tap.
     */
    private fun gesture(fromX: Float, fromY: Float, dx: Float = 0f, dy: Float = 0f) {
        val down = SystemClock.uptimeMillis()
        template.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0))
        if (dx != 0f || dy != 0f) {
            template.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, fromX + dx / 2, fromY + dy / 2, 0))
            template.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, fromX + dx, fromY + dy, 0))
        }
        template.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, fromX + dx, fromY + dy, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /**
     * Only children the list has laid out can be fetched, so the index must be one already on
     * screen.
     */
    private fun swatch(parent: View, index: Int) =
        parent.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.color_list)!!.getChildAt(index).performClick()

    @Test
    fun colourLayerMovesResizesSavesOverThePhotoAndDeletes() {
        DeviceMedia.waitUntil { screen.mViewDataBinding.ivPhoto.drawable != null }
        swatch(screen.window.decorView, 6)
        val layer = template.mCurrentLayer!!
        assertEquals(LayerType.RECT, layer.type)
        val start = android.graphics.RectF(layer.bounds)
        // A drag that starts at the layer's centre moves it by exactly the drag offset, within 1
        // px.
        gesture(start.centerX(), start.centerY(), 60f, 40f)
        assertEquals(start.left + 60, layer.bounds.left, 1f)
        assertEquals(start.top + 40, layer.bounds.top, 1f)
        // A drag that starts at the bottom-right corner resizes the layer instead, adding the
        // offset to its width and height.
        gesture(layer.bounds.right, layer.bounds.bottom, 50f, 30f)
        assertEquals(start.width() + 50, layer.bounds.width(), 1f)
        assertEquals(start.height() + 30, layer.bounds.height(), 1f)

        val folder = File(android.os.Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AppName").apply { mkdirs() }
        val saved = PhotoTestSupport.written(folder) { screen.mViewDataBinding.btnSave.performClick() }!!
        assertTrue(saved.name.startsWith("image_") && saved.name.endsWith(".png"))
        val png = BitmapFactory.decodeFile(saved.path)
        val saveView = screen.mViewDataBinding.saveView
        // The PNG is the size of the save view; the layer's centre shows the layer colour, while a
        // point outside it still shows the red of the photo beneath.
        assertEquals(saveView.width to saveView.height, png.width to png.height)
        assertTrue(PhotoTestSupport.isColor(png, layer.bounds.centerX().toInt(), layer.bounds.centerY().toInt(), Color.parseColor("#2196F3")))
        assertTrue(PhotoTestSupport.isColor(png, 60, png.height / 2 - 100, Color.RED))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // A tap on the layer's centre keeps it selected, and a tap on its top-left corner removes
        // it, leaving the layer list empty.
        gesture(layer.bounds.centerX(), layer.bounds.centerY())
        assertEquals(layer, template.mCurrentLayer)
        gesture(layer.bounds.left, layer.bounds.top)
        assertTrue(template.mLayerListData.isEmpty())

        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.sure_btn)!!.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun textEditorHandsItsValuesToItsLayer() {
        // An alpha of 128 out of 255 shows in the editor as about 0.5; adding a text layer is what
        // starts the text editor.
        val layer = EditLayer(LayerType.TEXT, template).apply { paint.alpha = 128 }
        template.addLayer(layer)
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(EditTextActivity::class.java.name, intent.component!!.className)

        val editor = Robolectric.buildActivity(EditTextActivity::class.java, intent).setup().visible().get()
        assertEquals(0.5f, editor.binding.previewText.alpha, 0.01f)
        editor.binding.editText.setText("你好")
        assertEquals("你好", editor.binding.previewText.text.toString())
        swatch(editor.window.decorView, 4)
        assertEquals(Color.parseColor("#FFEB3B"), editor.binding.previewText.currentTextColor)
        editor.binding.btnSave.performClick()
        // Time is advanced after saving so the result reaches the layer before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        assertTrue(editor.isFinishing)
        assertEquals("你好", layer.content)
        // The layer keeps its alpha of 0x80 and takes the swatch's RGB, giving #80FFEB3B.
        assertEquals(Color.parseColor("#80FFEB3B"), layer.paint.color)
    }

    @Test
    fun templateTakesNoTimeTicksOnceItsScreenIsGone() {
        // Counts the application's registered time-tick receivers; opening a second screen must
        // add one and destroying it must remove it again.
        fun ticking() = shadowOf(app).registeredReceivers.count { it.broadcastReceiver is TemplateView.TimeTickReceiver }
        val before = ticking()
        val other = Robolectric.buildActivity(PhotoEditActivity::class.java, Intent().putExtra("imgPath", source.path)).setup().visible()
        assertEquals(before + 1, ticking())
        other.pause().stop().destroy()
        assertEquals(before, ticking())
    }
}
