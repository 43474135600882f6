/*
 * Helpers for the photo tests. They make real picture files from ffmpeg filter graphs, find those
 * files again through the content resolver, work the picker activity the app starts and wait for
 * work on other threads before a test reads results. Robolectric runs posted work only when told
 * to, so most helpers idle the main looper after they act. The picker's static click guard has to
 * be cleared with freshPicker before each tap that opens it. written lists a folder before an
 * action and compares it afterwards, so a test learns which file a save produced without knowing
 * its name.
 */
package com.taltelin.smcqdybfq.photo

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.content.ContentUris
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.taltelin.smcqdybfq.DeviceMedia
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.dialog.SuccessDialog
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.utils.DoubleUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import kotlin.math.abs

/** Pictures made by Debian's ffmpeg, the picker's answer, and waiting for Glide's threads. */
object PhotoTestSupport {

    /** The test's phone: the app as the manifest starts it, the media-store stand-in registered. */
    fun phone(): Application = RuntimeEnvironment.getApplication().also { DeviceMedia.register() }

    /** Four 160x120 quadrants: red, green / blue, yellow. */
    const val QUADRANTS = "color=c=red:s=160x120[a];color=c=lime:s=160x120[b];color=c=blue:s=160x120[c];" +
        "color=c=yellow:s=160x120[d];[a][b]hstack[t];[c][d]hstack[u];[t][u]vstack[out0]"

    /** Left half red, right half blue, 320x240. */
    const val LEFT_RIGHT = "color=c=red:s=160x240[a];color=c=blue:s=160x240[b];[a][b]hstack[out0]"

    /**
     * Writes the first frame of the lavfi graph to file after creating its folder, which ffmpeg
     * does not do itself; the file's extension decides the format, so a name ending in .png gives
     * a PNG.
     */
    fun image(file: File, graph: String): File {
        file.parentFile?.mkdirs()
        DeviceMedia.ffmpeg("-f", "lavfi", "-i", graph, "-frames:v", "1", file.path)
        return file
    }

    /**
     * Clears the picker's double-tap guard, a static the sandbox keeps from one test to the next,
     * and lets the phone's clock run past its 600 ms.
     */
    fun freshPicker() {
        // The field is private, so it is reached by reflection; the null receiver works because
        // the field is static.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * A picture on the phone's storage (Pictures), as the picker hands it over on Android 10 and
     * later: its media-store uri, served by the media-store stand-in.
     */
    fun stored(name: String, graph: String): Uri {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val file = image(File(Environment.getExternalStorageDirectory(), "Pictures/$name"), graph)
        resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), "_data=?", arrayOf(file.path), null)!!.use {
            check(it.moveToFirst())
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0))
        }
    }

    /** Opens the picker host started, ticks its first count pictures or videos and presses its done button. */
    fun pickInPicker(host: Activity, count: Int) {
        // nextStartedActivity consumes the intent, so each opened picker needs exactly one call on
        // its host.
        val intent = shadowOf(host).nextStartedActivity
        val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, intent).setup().visible().get()
        val grid = picker.findViewById<RecyclerView>(com.luck.picture.lib.R.id.recycler)!!
        // A camera cell, where the picker shows one, has no tick.
        fun ticks() = (0 until grid.childCount).mapNotNull { grid.getChildAt(it).findViewById<View>(com.luck.picture.lib.R.id.btnCheck) }
        // The grid fills after the activity opens, so the ticks are counted again until at least
        // count of them are laid out.
        DeviceMedia.waitUntil { ticks().size >= count }
        for (i in 0 until count) {
            ticks()[i].performClick()
            // Idling after each tick lets the picker run what the click posted before the next
            // tick is pressed.
            shadowOf(Looper.getMainLooper()).idle()
        }
        picker.findViewById<View>(com.luck.picture.lib.R.id.ps_complete_select)!!.performClick()
        // Waiting for isFinishing keeps the caller from reading the host's state before the picker
        // has closed.
        DeviceMedia.waitUntil { picker.isFinishing }
    }

    /**
     * True when each RGB channel of the pixel at (x, y) is within 47 of color's; alpha is ignored.
     * For example, the pixel (230, 20, 10) counts as Color.RED (255, 0, 0), because 25, 20 and 10
     * are all under 48.
     */
    fun isColor(bitmap: Bitmap, x: Int, y: Int, color: Int): Boolean {
        val p = bitmap.getPixel(x, y)
        return abs(Color.red(p) - Color.red(color)) < 48 && abs(Color.green(p) - Color.green(color)) < 48 &&
            abs(Color.blue(p) - Color.blue(color)) < 48
    }

    /** Draws the activity's window once, as the screen shows a frame (Robolectric draws no frames itself). */
    fun render(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        // Draws the whole window into a throwaway bitmap the size of the decor view; only the
        // drawing calls matter, and the bitmap is dropped.
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
    }

    /**
     * The one file that action adds to dir, once its writer (often another thread) has stopped growing it;
     * when none is [expected], whatever the action added at once, or null.
     */
    fun written(dir: File, expected: Boolean = true, action: () -> Unit): File? {
        // before is taken ahead of the action so that added() can find the new file by difference;
        // singleOrNull makes added() null when no file or more than one file is new.
        val before = dir.listFiles().orEmpty().toSet()
        fun added() = dir.listFiles().orEmpty().singleOrNull { it !in before }
        action()
        shadowOf(Looper.getMainLooper()).idle()
        // When no file is expected, nothing is waited for, so a file that appears only later reads
        // as null.
        if (!expected) return added()
        var size = -1L
        // Finishes once two polls in a row see the same non-zero length, with size holding the
        // last reading: readings 0, 4096, 9000, 9000 finish on the fourth. An empty or missing
        // file never finishes.
        DeviceMedia.waitUntil { val now = added()?.length() ?: 0L; (now > 0 && now == size).also { size = now } }
        return added()
    }

    /** Presses the button of the success dialog an activity shows. */
    fun closeSuccessDialog(activity: FragmentActivity) {
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test when no SuccessDialog is attached or when more than one is.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SuccessDialog>().single()
        dialog.dialog!!.findViewById<View>(R.id.success_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
