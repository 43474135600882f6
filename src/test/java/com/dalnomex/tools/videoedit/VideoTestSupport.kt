/*
 * Makes small real videos with the ffmpeg command, reads them back for assertions (size, duration,
 * pixels, loudness) and drives the video screens in Robolectric. Most helpers start ffmpeg or
 * ffprobe through DeviceMedia.run, so those programs must be on the path and a failing run fails
 * the test with its error text. registerMetadata feeds the probed values to the shadow media
 * retriever, because the shadow reads nothing from a file itself. The timing helpers move the main
 * looper's clock so that posted work, throttled clicks and background results land before a test
 * asserts. savedVideoPaths reads back the rows the tools wrote to the Room database.
 */
package com.dalnomex.tools.videoedit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.taltelin.smcqdybfq.DeviceMedia
import com.dalnomex.tools.videoedit.room.MyRoomDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertThrows
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.Timer
import java.util.TimerTask

/** Test videos made with Debian's ffmpeg, and waits for what the screens hand to background threads. */
object VideoTestSupport {

    /**
     * A 64x48 muted red video with a blue top-left quarter and a sine tone, [seconds] long, 10 fps;
     * [filter] may add to the picture, [encoder] to the encoder's options.
     */
    fun makeVideo(seconds: Int = 2, filter: String = "", vararg encoder: String): File {
        // Always the same cache file, and ffmpeg is run with -y, so each call overwrites the
        // previous video; a test that needs two videos must use or copy the first before it asks
        // for the second.
        val out = File(RuntimeEnvironment.getApplication().cacheDir, "src.mp4")
        // [filter] is pasted straight after the drawbox, so it must start with a comma to join the
        // chain; the [encoder] options go between libx264 and the pixel format, and -shortest ends
        // the file with the shorter of the picture and the tone, which both last [seconds].
        DeviceMedia.ffmpeg("-f", "lavfi", "-i", "color=c=0xC07070:s=64x48:r=10:d=$seconds,drawbox=x=0:y=0:w=32:h=24:c=0x4060C0:t=fill$filter",
            "-f", "lavfi", "-i", "sine=frequency=440:duration=$seconds", "-c:v", "libx264", *encoder, "-pix_fmt", "yuv420p",
            "-c:a", "aac", "-shortest", out.absolutePath)
        return out
    }

    /** The phone's media store, the storage readable as the picker asks. */
    fun mediaStore() {
        DeviceMedia.register()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
    }

    /** Tells the shadow media retriever what the phone's would read from [file]. */
    fun registerMetadata(file: File) {
        // ffprobe prints the first video stream as one CSV line such as "64,48"; the destructuring
        // throws if the line has no comma.
        val (w, h) = probe(file, "stream=width,height", "v:0").split(",")
        // The duration comes in seconds with a fraction and is truncated to whole ms, e.g. 2.023
        // becomes "2023".
        val ms = (probe(file, "format=duration").toDouble() * 1000).toLong().toString()
        // The same values go under both the path and the file Uri, because the shadow finds
        // metadata by the exact data source passed to setDataSource.
        for (source in listOf(DataSource.toDataSource(file.absolutePath),
                DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)))) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, w)
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, h)
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, ms)
        }
    }

    /** Starts [cls] as its callers do, with the extras its code reads. */
    fun <T : Activity> start(cls: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        // Each extra is typed by its runtime class: a list keeps only its Parcelable elements, and
        // any other type (String included) is sent as its toString().
        extras.forEach { (key, value) ->
            when (value) {
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is ArrayList<*> -> intent.putParcelableArrayListExtra(key, value.filterIsInstance<android.os.Parcelable>().let { ArrayList(it) })
                else -> intent.putExtra(key, value.toString())
            }
        }
        // setup() runs create, start, post-create, resume and visible, so the activity comes back
        // fully shown.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The screen [activity] opened last, waiting for it if its job still runs. */
    fun startedActivity(activity: Activity): Intent {
        // Peeking leaves the intent queued while waiting; nextStartedActivity then removes it, so
        // a second call waits for a later start.
        DeviceMedia.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * The phone's music list, as [screen]'s 本地音乐 button opens it for a result: the request and the
     * list screen made from it, its rows laid out.
     */
    fun openLocalMusic(screen: BackgroundMusicActivity): Pair<Intent, LocalMusicActivity> {
        // Without this pause, a click within 500 ms of the test's previous one would be dropped.
        pauseBetweenClicks()
        screen.findViewById<View>(R.id.local_music_txt)!!.performClick()
        val request = startedActivity(screen)
        // The list screen is built from the intent the button actually sent, with its extras, as
        // the system would build it.
        val list = Robolectric.buildActivity(LocalMusicActivity::class.java, request).setup().get()
        // Runs what the list posted, so its rows exist before the caller reads them.
        ShadowLooper.idleMainLooper()
        return request to list
    }

    /** The bound click commands drop a click that follows another within 500 ms; what the click posted runs meanwhile. */
    fun pauseBetweenClicks() = ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)

    /** [timer] was cancelled: a cancelled Timer takes no more tasks. */
    fun assertCancelled(timer: Timer) {
        assertThrows(IllegalStateException::class.java) {
            // Scheduling on a live timer simply runs the empty task and the assertion fails; only
            // a cancelled Timer throws here.
            timer.schedule(object : TimerTask() { override fun run() {} }, 0)
        }
    }

    /** A finger put down at [fromX], moved to [toX] and lifted, on [view]. */
    fun drag(view: View, fromX: Float, toX: Float, y: Float) = drag(view, fromX, y, toX, y)

    /**
     * All three events share one down time, with the move 50 ms and the lift 100 ms after it, so
     * the gesture is one jump with no points in between.
     */
    fun drag(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, toX, toY, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, toY, 0))
    }

    /** The mean volume of [file]'s audio, in dB. */
    fun meanVolume(file: File): Double {
        // volumedetect writes its report to stderr, so stderr is merged into the stream read
        // below, and the decoded audio goes to the null muxer.
        val p = ProcessBuilder("ffmpeg", "-i", file.absolutePath, "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start()
        val out = p.inputStream.bufferedReader().readText()
        p.waitFor()
        // A file with no audio gives no mean_volume line, so the !! throws; "mean_volume: -20.5
        // dB" gives -20.5.
        return Regex("mean_volume: (-?[0-9.]+) dB").find(out)!!.groupValues[1].toDouble()
    }

    /** The RGB pixels of the frame at [seconds], row by row. */
    fun frame(file: File, seconds: Double): ByteArray {
        // A picture has no time to seek to.
        val seek = if (seconds > 0) listOf("-ss", seconds.toString()) else emptyList()
        val p = ProcessBuilder(listOf("ffmpeg", "-v", "error") + seek + listOf("-i", file.absolutePath, "-frames:v", "1",
            "-f", "rawvideo", "-pix_fmt", "rgb24", "-")).start()
        // One frame of width*height*3 bytes, 9216 for a 64x48 video; stdout is read to its end
        // before waitFor, so a full pipe cannot block ffmpeg.
        val bytes = p.inputStream.readBytes()
        p.waitFor()
        return bytes
    }

    /**
     * csv=p=0 prints only the values, comma-separated and without section names; [stream] narrows
     * the output to one stream, such as "v:0" for the first video.
     */
    fun probe(file: File, entries: String, stream: String? = null): String {
        val args = mutableListOf("ffprobe", "-v", "error")
        if (stream != null) args += listOf("-select_streams", stream)
        args += listOf("-show_entries", entries, "-of", "csv=p=0", file.absolutePath)
        return DeviceMedia.run(*args.toTypedArray()).trim()
    }

    /** The RGB colour at (x, y) of the frame at [seconds]. */
    fun pixel(file: File, x: Int, y: Int, seconds: Double = 0.5): IntArray {
        val width = probe(file, "stream=width", "v:0").toInt()
        val bytes = frame(file, seconds)
        // Three bytes a pixel, row by row: (10, 2) in a 64-wide frame starts at (2*64+10)*3 = 414.
        val i = (y * width + x) * 3
        // Kotlin bytes are signed, so masking with 255 brings each channel back to 0..255.
        return intArrayOf(bytes[i].toInt() and 255, bytes[i + 1].toInt() and 255, bytes[i + 2].toInt() and 255)
    }

    /**
     * Takes only the Flow's first emission, which is the rows as they are now, and blocks until it
     * arrives.
     */
    fun savedVideoPaths(): List<String?> = runBlocking { MyRoomDatabase.getDatabase().getVideoDao().getAll().first().map { it.path } }
}
